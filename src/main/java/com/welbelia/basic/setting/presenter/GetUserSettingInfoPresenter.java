/*
 * Asks the backend for GetUserSettingInfo, parses the data into SettingInfo with Gson, and hands
 * the result or the failure to the attached view.
 */
package com.welbelia.basic.setting.presenter;

import com.google.gson.Gson;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.model.AppServerRequest;
import com.welbelia.basic.setting.modle.bean.SettingInfo;
import com.welbelia.basic.setting.view.inter.UserSettingInfoView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads the app's settings for the estate.
 */
public class GetUserSettingInfoPresenter<U extends UserInterface> extends BasePresenter<UserSettingInfoView<U>> {

    public void reqSettingInfo() {
        // The request carries no data of its own.
        new AppServerRequest("GetUserSettingInfo", null).observable(new Func1<String, SettingInfo>() {
            @Override
            public SettingInfo call(String data) {
                return new Gson().fromJson(data, SettingInfo.class);
            }
        }).subscribe(new Action1<SettingInfo>() {
            @Override
            public void call(SettingInfo settingInfo) {
                // The answer can arrive after the view has detached; then the result is dropped.
                if (isViewAttached()) {
                    getView().showSettingUiAction(settingInfo);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any error, including a failed parse, ends here as the same failure call.
                if (isViewAttached()) {
                    getView().showFailSettingUiAction();
                }
            }
        });
    }
}
