package com.welbelia.basic.fun.settinginfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * The view of one record of the estate's setting information.
 */
public interface SettingInfoDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingSettingInfoDetailUi();
    void showSettingInfoDetailUi();
    void showEmptySettingInfoDetailUi();
    void showFailSettingInfoDetailUi();
}
