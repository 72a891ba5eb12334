package com.welbelia.basic.setting.modle.bean;

/**
 * The app's settings for the user's estate.
 */
public class SettingInfo {
    private String AndroidAppLogo;

    public String getAndroidAppLogo() {
        return AndroidAppLogo;
    }
}
