package com.welbelia.util.apkdownload.view;

/**
 * Shows the download of the new version's APK.
 */
public interface ApkDownloadView {

    void showDownloading();

    void showDownloadFinish();

    void showDownloadFail();
}
