package com.welbelia.util.apkdownload.view;

import android.content.Context;

import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * The view of the update check: where the newest version comes from and the views that offer
 * and download it.
 */
public interface CheckUpdateView extends BaseView {

    Context getContext();

    void showLog(String log);

    NewVersionView getNewVersionView();

    ApkDownloadView getApkDowloadView();

    Observable<ApkUpdateInfo> getUpdateInfoObservable();
}
