package com.welbelia.basic.pc_hk.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * The view that keeps the logged-in user as the server now has it.
 */
public interface UpdateUserInfoView extends BaseView {

    /** The user as the server has it, as JSON. */
    void doAfterGetUserInfo(String userString);

    /** The user's password was changed since this login: the login is no longer valid. */
    void doPasswordChanged();
}
