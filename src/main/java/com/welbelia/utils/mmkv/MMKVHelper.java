package com.welbelia.utils.mmkv;

import com.google.gson.Gson;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pub.model.AppConfiguration;

/**
 * Reads what the app keeps between runs.
 */
public class MMKVHelper {

    /** The kept user as the given bean class, or null when nobody is logged in. */
    public static <T> T getUserBean(Class<T> clazz) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(gson.toJson(AppConfiguration.getInstance().getUserLoginBean()), clazz);
        } catch (UserNotLoginException e) {
            return null;
        }
    }
}
