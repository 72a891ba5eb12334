/*
 * Implements NewVersionView as an AlertDialog titled with the server's version name and showing
 * the description. The update button calls the listener; the later button only closes the dialog,
 * and the offer then waits for the next check. The update button's text takes the colour in
 * mMainColorRes, which setMainColor can change before the next showNewVersion.
 */
package com.welbelia.util.apkdownload.view.sample;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.welbelia.basic.R;
import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;
import com.welbelia.util.apkdownload.view.NewVersionView;

/**
 * The new-version dialog: what is new, "update" in the main colour, and "later".
 */
public class DefaultNewVersionDialog implements NewVersionView {
    private final Context mContext;
    /**
     * Colour resource for the update button; colorAccent until setMainColor changes it.
     */
    private int mMainColorRes = R.color.colorAccent;

    public DefaultNewVersionDialog(Context context) {
        mContext = context;
    }

    public void setMainColor(@ColorRes int colorRes) {
        mMainColorRes = colorRes;
    }

    @Override
    public void showNewVersion(ApkUpdateInfo info, String description, final Listener listener) {
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.main_title_new_version, info.getVersionName()))
                .setMessage(description)
                .setPositiveButton(R.string.main_text_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onUpdate();
                    }
                })
                .setNegativeButton(R.string.main_text_later, null)
                .show();
        // An AlertDialog's buttons exist only once it is shown, so the colour is set after show();
        // it changes only this dialog's button.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mContext, mMainColorRes));
    }
}
