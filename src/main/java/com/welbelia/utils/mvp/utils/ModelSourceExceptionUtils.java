package com.welbelia.utils.mvp.utils;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.do_visit.R;
import com.welbelia.utils.mvp.BaseView;

import java.io.IOException;

/**
 * The failures every presenter treats alike, before its own handling.
 */
public class ModelSourceExceptionUtils {

    /**
     * Tells the view about a failure common to all requests: the server could not be reached, or
     * nobody logged in. Returns true when it was one of those, so the caller stops there.
     */
    public static boolean dealCommonException(Throwable throwable, BaseView view) {
        if (throwable instanceof IOException) {
            view.showInfo(R.string.util_toast_network_error);
            return true;
        }
        if (throwable instanceof UserNotLoginException) {
            view.showInfo(R.string.util_toast_please_login);
            return true;
        }
        return false;
    }
}
