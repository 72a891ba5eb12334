/*
 * Compares the server's newest version code with the installed one and, only when the server's is
 * higher, lets the view's NewVersionView offer it. Taking the offer downloads the APK into the
 * cache directory on the IO scheduler and opens it with the package installer on the main thread.
 * The update info comes from the view's observable, so the presenter never builds the request
 * itself. The view may detach at any point, so each callback checks isViewAttached first and stops
 * without a word when the view is gone.
 */
package com.welbelia.util.apkdownload.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;
import com.welbelia.util.apkdownload.view.CheckUpdateView;
import com.welbelia.util.apkdownload.view.NewVersionView;
import com.welbelia.utils.mvp.BasePresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Checks for a newer version than the installed one; when there is one, the view offers it, and
 * taking it downloads the APK and hands it to the package installer.
 */
public class CheckUpdatePresenter extends BasePresenter<CheckUpdateView> {
    /**
     * Every download writes this one file in the cache directory, so a new download overwrites the
     * previous APK.
     */
    public static final String APK_FILE = "update.apk";

    public void autoCheckUpdate(final Locale languageMode) {
        // No scheduler is set here, so these callbacks run on whatever thread the view's
        // observable delivers on.
        getView().getUpdateInfoObservable().subscribe(new Action1<ApkUpdateInfo>() {
            @Override
            public void call(final ApkUpdateInfo info) {
                // The view may have been detached while the check was running.
                if (!isViewAttached()) {
                    return;
                }
                int installed = getInstalledVersionCode(getView().getContext());
                getView().showLog("installed " + installed + ", server " + info.getVersionCode());
                // Equal codes count as up to date. For example installed 12 and server 13 shows
                // the offer, while server 12 does not; an unreadable installed code counts as 0,
                // so any server code above 0 is offered.
                if (info.getVersionCode() <= installed) {
                    return;
                }
                getView().getNewVersionView().showNewVersion(info, info.getDescription(languageMode), new NewVersionView.Listener() {
                    @Override
                    public void onUpdate() {
                        download(info);
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed check only goes to the log; the user is not told.
                if (isViewAttached()) {
                    getView().showLog(String.valueOf(throwable));
                }
            }
        });
    }

    private void download(final ApkUpdateInfo info) {
        if (!isViewAttached()) {
            return;
        }
        // The context is taken while the view is attached and reused by the callbacks that follow.
        final Context context = getView().getContext();
        final File apk = new File(context.getCacheDir(), APK_FILE);
        getView().getApkDowloadView().showDownloading();
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                HttpURLConnection connection = (HttpURLConnection) new URL(info.getApkUrl()).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    // Copies until read returns -1 at the end of the stream; the file is returned
                    // only after both streams have closed.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // Runs even when the copy throws; the exception then reaches the error
                    // callback, which shows the failure.
                    connection.disconnect();
                }
                return apk;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<File>() {
            @Override
            public void call(File file) {
                if (!isViewAttached()) {
                    return;
                }
                getView().getApkDowloadView().showDownloadFinish();
                // FLAG_ACTIVITY_NEW_TASK lets the installer start from a context that is not an
                // activity. The data type marks the file as an APK, so the package installer
                // handles it.
                context.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (isViewAttached()) {
                    getView().getApkDowloadView().showDownloadFail();
                }
            }
        });
    }

    /**
     * Returns 0 when the package manager cannot find this package, which makes any positive server
     * code count as newer.
     */
    private static int getInstalledVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
