package com.welbelia.util.apkdownload.model.bean;

import com.welbelia.utils.resource.SysRes;

import java.util.Locale;

/**
 * The newest version of the app as the server offers it, and where its APK is.
 */
public class ApkUpdateInfo {
    private int VersionCode;
    private String VersionName;
    private String DescriptionTc;
    private String DescriptionSc;
    private String DescriptionEn;
    private String ApkUrl;

    public int getVersionCode() {
        return VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    /** What is new, in the given language mode. */
    public String getDescription(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, DescriptionTc, DescriptionSc, DescriptionEn);
    }

    public String getApkUrl() {
        return ApkUrl;
    }
}
