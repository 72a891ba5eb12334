package com.welbelia.fun.loyaltyProgram.stamps.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.loyaltyProgram.stamps.model.bean.StampsBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The view of the paged list of the user's stamp records.
 */
public interface StampsMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /** isLoadingFirstPage: nothing is shown yet; isRefresh: the load goes on; isLoadNewPage: no more pages. */
    void showLoadingStampsListUi(boolean isLoadingFirstPage, boolean isRefresh, boolean isLoadNewPage);

    void showStampsListUi();

    void showEmptyStampsListUi();

    void showFailStampsListUi();

    void showSelectedStampsUiAction(StampsBean stampsBean);
}
