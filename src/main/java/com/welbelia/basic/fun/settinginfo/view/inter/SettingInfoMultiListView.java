package com.welbelia.basic.fun.settinginfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.settinginfo.model.bean.SettingInfoBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The view of the paged list of the estate's setting information.
 */
public interface SettingInfoMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /** isFirstPage: nothing is shown yet; isUserClick: asked for by the user; isReachEnd: no more pages. */
    void showLoadingSettingInfoListUi(boolean isFirstPage, boolean isUserClick, boolean isReachEnd);
    void showSettingInfoListUi();
    void showEmptySettingInfoListUi();
    void showFailSettingInfoListUi();
    void showSelectedSettingInfoUiAction(SettingInfoBean settingInfoBean);
}
