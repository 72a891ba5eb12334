/*
 * Lists the states the full-list screen moves through (loading, shown, empty or failed) and the
 * action on a chosen record, which is given the SettingInfoBean picked.
 */
package com.welbelia.basic.fun.settinginfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.settinginfo.model.bean.SettingInfoBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The view of the whole list of the estate's setting information.
 */
public interface SettingInfoListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingSettingInfoListUi();
    void showSettingInfoListUi();
    void showEmptySettingInfoListUi();
    void showFailSettingInfoListUi();
    void showSelectedSettingInfoUiAction(SettingInfoBean settingInfoBean);
}
