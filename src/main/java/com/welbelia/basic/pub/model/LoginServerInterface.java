package com.welbelia.basic.pub.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * The login request: the user's name and password for the user's bean.
 */
public class LoginServerInterface {

    public static class UserLogin implements HttpRequestableV2 {
        private final String mUserName;
        private final String mPassword;

        public UserLogin(String userName, String password) {
            mUserName = userName;
            mPassword = password;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = new JsonObject();
            json.addProperty("Version", "1.0.0");
            json.addProperty("MasterSecret", ServerUtil.getBgServerOption().getMasterSecret());
            json.addProperty("AppEstateId", AppConfiguration.getInstance().getCurrentSelectedEstate().getAppEstateId());
            json.addProperty("DeviceInfo", SysRes.getDeviceInfo(BaseAppConfiguration.getContext()));
            json.addProperty("ClientType", 2);
            json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(AppConfiguration.getInstance().getLanguageMode(), 3, 2, 1));
            json.addProperty("UserName", mUserName);
            json.addProperty("Password", mPassword);
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodDescription() {
            return "Login with UserName and Password; Data is the user";
        }

        @Override
        public String getMethodName() {
            return "UserLogin";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
