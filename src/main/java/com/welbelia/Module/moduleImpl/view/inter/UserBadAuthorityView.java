package com.welbelia.Module.moduleImpl.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;

import rx.Observable;

/**
 * A view that knows the logged-in user and shows what happens when the user's authority fails.
 */
public interface UserBadAuthorityView<U extends UserInterface> {

    /** The logged-in user; throws when nobody is logged in. */
    U getUser_2() throws UserNotLoginException;

    /** Emits the logged-in user, after the login screen when nobody is logged in yet. */
    Observable<U> showUserLoginUiAction();

    /** The user's token is no longer valid (signed in elsewhere): logs the user out. */
    void showKickOutUiAction(String msg);

    void showPermissionRejectUiAction(String permissionType);

    void showIdentityInvalidationUiAction(String permissionType);

    void showUserNoExistUiAction();
}
