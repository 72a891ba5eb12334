package com.welbelia.utils.serverrequest;

import com.google.gson.JsonObject;

/**
 * A request of one method whose one form field, JsonData, is the JSON object {@link #getJsonData()}
 * builds when the request is sent.
 */
public abstract class JsonDataRequest implements HttpRequestableV2 {
    private final String mMethodName;
    private final String mDescription;

    protected JsonDataRequest(String methodName, String description) {
        mMethodName = methodName;
        mDescription = description;
    }

    protected abstract JsonObject getJsonData();

    @Override
    public RequestArg[] getHttpRequestArgs() {
        return new RequestArg[]{new RequestArg("JsonData", getJsonData().toString())};
    }

    @Override
    public String getMethodName() {
        return mMethodName;
    }

    @Override
    public String getMethodDescription() {
        return mDescription;
    }

    @Override
    public String getTypeTag() {
        return null;
    }
}
