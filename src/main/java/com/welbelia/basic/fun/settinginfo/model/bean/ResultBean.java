/*
 * Carries an upload's result code and message; SettingInfoCreatorPresenter treats code 1 as
 * success and shows any message.
 */
package com.welbelia.basic.fun.settinginfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
