/*
 * Stand-in for Umeng's common SDK set-up (not served by any registry here): keeps the settings it
 * is given and contacts nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean sInitialized;
    private static boolean sLogEnabled;

    public static void init(Context context, int deviceType, String pushSecret) {
        sInitialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
