/*
 * Builds the request that asks the shop backend for the newest version of the running app, and
 * turns the answer's data into an ApkUpdateInfo that the update check can compare and offer.
 */
package com.welbelia.util.apkdownload.model;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.basic.pub.model.AppServerRequest;
import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;
import com.welbelia.utils.resource.SysRes;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * The app's newest version, from the shop backend.
 */
public class DefaultVersionObservable {

    public static Observable<ApkUpdateInfo> getUpdateInfoObservable4GoShopBg(Context context, String authKey, Locale languageMode, boolean isRelease) {
        // The request names the app by its own package name. The language goes as 3, 2 or 1,
        // chosen by the same helper and in the same order as ApkUpdateInfo.getDescription uses.
        // isRelease picks the HTTPS server option.
        return new AppServerRequest("GetAppVersionInfo", null)
                .put("AuthKey", authKey)
                .put("PackageName", context.getPackageName())
                .put("Language", String.valueOf(SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1)))
                .observable(ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(isRelease), new Func1<String, ApkUpdateInfo>() {
                    @Override
                    public ApkUpdateInfo call(String data) {
                        // Gson matches JSON keys to field names, so the answer's keys must be
                        // spelled like the capitalised fields, such as VersionCode and ApkUrl.
                        return new Gson().fromJson(data, ApkUpdateInfo.class);
                    }
                });
    }
}
