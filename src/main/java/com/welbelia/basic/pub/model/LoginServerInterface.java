/*
 * Builds the UserLogin request for the app's backend: the constructor keeps the name and password,
 * and getJsonData adds them to the base arguments from ServerUtil, so each send carries the
 * device, estate and language fields too.
 */
package com.welbelia.basic.pub.model;

import com.google.gson.JsonObject;
import com.welbelia.utils.serverrequest.JsonDataRequest;

/**
 * The login request: the user's name and password for the user's bean.
 */
public class LoginServerInterface {

    public static class UserLogin extends JsonDataRequest {
        private final String mUserName;
        private final String mPassword;

        public UserLogin(String userName, String password) {
            // The first argument is the request's name on the server; the second only describes
            // it.
            super("UserLogin", "Login with UserName and Password; Data is the user");
            mUserName = userName;
            mPassword = password;
        }

        @Override
        protected JsonObject getJsonData() {
            // Starting from the shared base arguments means the credentials go out beside the
            // version, secret, estate and client fields rather than alone.
            JsonObject json = ServerUtil.newBaseArguments();
            json.addProperty("UserName", mUserName);
            json.addProperty("Password", mPassword);
            return json;
        }
    }
}
