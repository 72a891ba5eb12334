package com.welbelia.basic.fun.pushMsg.model;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pub.model.AppConfiguration;

import cn.jpush.android.api.JPushInterface;

/**
 * Ties the device's push messages to the logged-in user: the push alias is the user's id, and
 * with nobody logged in there is none.
 */
public class AppJpushManager {
    private static final int ALIAS_SEQUENCE = 1;

    public static void registerJpushManager() {
        try {
            JPushInterface.setAlias(BaseAppConfiguration.getContext(), ALIAS_SEQUENCE,
                    AppConfiguration.getInstance().getUserLoginBean().getUserId());
        } catch (UserNotLoginException e) {
            JPushInterface.deleteAlias(BaseAppConfiguration.getContext(), ALIAS_SEQUENCE);
        }
    }
}
