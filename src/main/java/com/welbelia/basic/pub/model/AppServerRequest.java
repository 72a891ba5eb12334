package com.welbelia.basic.pub.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.JsonDataRequest;
import com.welbelia.utils.serverrequest.ServerOption;

import rx.Observable;
import rx.functions.Func1;

/**
 * One request of the app's backend: the base arguments, the user's when one is given, and the
 * request's own; and the answer's Data as an observable.
 */
public class AppServerRequest extends JsonDataRequest {
    private final JsonObject mJson = ServerUtil.newBaseArguments();

    public AppServerRequest(String methodName, UserBean user) {
        super(methodName, methodName);
        if (user != null) {
            mJson.addProperty("UserId", user.getUserId());
            mJson.addProperty("UserToken", user.getUserToken());
        }
    }

    public AppServerRequest put(String name, String value) {
        mJson.addProperty(name, value);
        return this;
    }

    @Override
    protected JsonObject getJsonData() {
        return mJson;
    }

    /** The answer's Data through {@code parse}, from the given server. */
    public <T> Observable<T> observable(ServerOption serverOption, Func1<String, T> parse) {
        return new ModelSource<T>(BaseAppConfiguration.getContext(), serverOption, this, parse).Observable();
    }

    /** The answer's Data through {@code parse}, from the app's backend. */
    public <T> Observable<T> observable(Func1<String, T> parse) {
        return observable(ServerUtil.getBgServerOption(), parse);
    }
}
