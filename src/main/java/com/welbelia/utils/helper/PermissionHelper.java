/*
 * Tells the user a permission was refused, with a cancel button that only closes the dialog and a
 * settings button that opens this app's page in the system settings, where the permission can be
 * granted.
 */
package com.welbelia.utils.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.welbelia.basic.R;

/**
 * Tells the user that a permission the page needs was refused, and offers the app's settings
 * page, where it can be granted.
 */
public class PermissionHelper {

    /**
     * Builds and shows the dialog at once, so it needs a running activity and the main thread.
     */
    public static void showMissingPermissionDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.util_permission_missing_title)
                .setMessage(R.string.util_permission_missing_message)
                .setNegativeButton(R.string.util_text_cancel, null)
                .setPositiveButton(R.string.util_permission_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI with this app's own package name picks which app's
                        // details page ACTION_APPLICATION_DETAILS_SETTINGS opens.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
