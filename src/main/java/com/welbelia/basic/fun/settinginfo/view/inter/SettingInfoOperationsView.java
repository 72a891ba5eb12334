/*
 * Lists the outcomes of editing a record: success with the server's ResultBean, or failure. Both
 * callbacks get the EditSettingInfoArg that was sent, and bad-authority handling comes from
 * UserBadAuthorityView.
 */
package com.welbelia.basic.fun.settinginfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.settinginfo.model.SettingInfoServerInterface;
import com.welbelia.basic.fun.settinginfo.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The view of the operations on a record of the estate's setting information.
 */
public interface SettingInfoOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showEditSettingInfoSuccUi(SettingInfoServerInterface.EditSettingInfoArg arg, ResultBean resultBean);
    void showEditSettingInfoFailUi(SettingInfoServerInterface.EditSettingInfoArg arg);
}
