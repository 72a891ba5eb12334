package com.welbelia.basic.fun.settinginfo.model;

/**
 * The shared model of the estate's setting information.
 */
public class SettingInfoDataManager {
    public static SettingInfoDataModel sSettingInfoDataModel = new SettingInfoDataModel();
}
