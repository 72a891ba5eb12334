package com.welbelia.fun.oldAnnounce.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * A page that loads one thing from the server for the logged-in user: the announcement classes,
 * the announcements of a class, one announcement or the signer information of a QR code.
 */
public interface AnnounceDataView<T> extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingUi();

    void showDataUi(T data);

    /** The server has nothing to show. */
    void showEmptyUi();

    void showFailUi();
}
