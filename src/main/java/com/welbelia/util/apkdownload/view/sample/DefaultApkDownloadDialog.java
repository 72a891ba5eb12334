/*
 * Implements ApkDownloadView with one ProgressDialog, made on the first showDownloading and reused
 * for later downloads. Finish dismisses it; failure dismisses it and shows a short toast.
 */
package com.welbelia.util.apkdownload.view.sample;

import android.app.ProgressDialog;
import android.content.Context;

import com.welbelia.basic.R;
import com.welbelia.util.apkdownload.view.ApkDownloadView;
import com.welbelia.utils.resource.Toast;

/**
 * The download dialog: shown while the APK downloads, a message when it fails.
 */
public class DefaultApkDownloadDialog implements ApkDownloadView {
    private final Context mContext;
    private ProgressDialog mDialog;

    public DefaultApkDownloadDialog(Context context) {
        mContext = context;
    }

    @Override
    public void showDownloading() {
        // The dialog cannot be cancelled by the user, so only showDownloadFinish or
        // showDownloadFail closes it.
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage(mContext.getString(R.string.main_text_downloading));
            mDialog.setCancelable(false);
        }
        mDialog.show();
    }

    @Override
    public void showDownloadFinish() {
        // Needs showDownloading to have run first, since mDialog stays null until then.
        mDialog.dismiss();
    }

    @Override
    public void showDownloadFail() {
        mDialog.dismiss();
        Toast.Short(mContext, R.string.main_toast_download_failed);
    }
}
