package com.welbelia.Module.moduleImpl.view.utils;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.RequestStatus;

/**
 * The error codes that mean the user's authority failed, shown the same way on every page.
 */
public class CommonBadAuthorityErrorCodeViewUtils {

    /** Shows the view's answer to such a code and returns true; false for any other code. */
    public static boolean dealErrorCodeNeedView(UserBadAuthorityView view, RequestStatus requestStatus) {
        if (requestStatus.getStateCode() == ServerResultErrorCodePreHandler.CODE_KICKED_OUT) {
            view.showKickOutUiAction(requestStatus.getStateMsg());
            return true;
        }
        return false;
    }
}
