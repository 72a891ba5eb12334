/*
 * The detail presenter shows loading before each request, then at most one of the detail, empty or
 * failed states.
 */
package com.welbelia.access.fun.accessControl.opendooruser.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * The view of the user's open-door detail.
 */
public interface OpenDoorUserDetailView extends BaseView {

    void showLoadingOpenDoorUserDetailUi();
    void showOpenDoorUserDetailUi();
    void showEmptyOpenDoorUserDetailUi();
    void showFailOpenDoorUserDetailUi();
}
