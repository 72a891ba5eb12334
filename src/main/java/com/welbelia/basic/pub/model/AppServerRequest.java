package com.welbelia.basic.pub.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;

import rx.Observable;
import rx.functions.Func1;

/**
 * One request of the app's backend with one JsonData field: the common fields (as the login
 * request sends them), the user's when one is given, and the request's own.
 */
public class AppServerRequest implements HttpRequestableV2 {
    private final String mMethodName;
    private final JsonObject mJson;

    public AppServerRequest(String methodName, UserBean user) {
        mMethodName = methodName;
        mJson = new JsonObject();
        mJson.addProperty("Version", "1.0.0");
        mJson.addProperty("MasterSecret", ServerUtil.getBgServerOption().getMasterSecret());
        mJson.addProperty("AppEstateId", AppConfiguration.getInstance().getCurrentSelectedEstate().getAppEstateId());
        mJson.addProperty("DeviceInfo", SysRes.getDeviceInfo(BaseAppConfiguration.getContext()));
        mJson.addProperty("ClientType", 2);
        mJson.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(AppConfiguration.getInstance().getLanguageMode(), 3, 2, 1));
        if (user != null) {
            mJson.addProperty("UserId", user.getUserId());
            mJson.addProperty("UserToken", user.getUserToken());
        }
    }

    public AppServerRequest put(String name, String value) {
        mJson.addProperty(name, value);
        return this;
    }

    /** The answer's Data through {@code parse}, from the given server. */
    public <T> Observable<T> observable(ServerOption serverOption, Func1<String, T> parse) {
        return new ModelSource<T>(BaseAppConfiguration.getContext(), serverOption, this, parse).Observable();
    }

    /** The answer's Data through {@code parse}, from the app's backend. */
    public <T> Observable<T> observable(Func1<String, T> parse) {
        return observable(ServerUtil.getBgServerOption(), parse);
    }

    @Override
    public RequestArg[] getHttpRequestArgs() {
        return new RequestArg[]{new RequestArg("JsonData", mJson.toString())};
    }

    @Override
    public String getMethodName() {
        return mMethodName;
    }

    @Override
    public String getMethodDescription() {
        return mMethodName;
    }

    @Override
    public String getTypeTag() {
        return null;
    }
}
