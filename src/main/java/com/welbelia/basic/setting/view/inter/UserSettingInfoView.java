package com.welbelia.basic.setting.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.setting.modle.bean.SettingInfo;
import com.welbelia.utils.mvp.BaseView;

/**
 * The view of the app's settings for the user's estate.
 */
public interface UserSettingInfoView<U extends UserInterface> extends BaseView {

    void showSettingUiAction(SettingInfo settingInfo);

    void showFailSettingUiAction();
}
