package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush's JPushInterface, a push service that cannot be had here: a plain stand-in.
 * There is no push registration, so the registration id is empty.
 */
public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }
}
