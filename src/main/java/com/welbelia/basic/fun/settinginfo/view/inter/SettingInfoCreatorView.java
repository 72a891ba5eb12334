/*
 * Lists what the new-record editor must show: the editor for an upload argument, then either the
 * upload's success with the server's ResultBean or its failure. Each outcome callback is given the
 * argument that was uploaded.
 */
package com.welbelia.basic.fun.settinginfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.settinginfo.model.SettingInfoServerInterface;
import com.welbelia.basic.fun.settinginfo.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The view of the editor of a new record of the estate's setting information.
 */
public interface SettingInfoCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showSettingInfoEditorUI(SettingInfoServerInterface.UploadSettingInfoArg arg);
    void showUploadEditedSettingInfoSuccUi(SettingInfoServerInterface.UploadSettingInfoArg arg, ResultBean resultBean);
    void showUploadEditedSettingInfoFailUi(SettingInfoServerInterface.UploadSettingInfoArg arg);
}
