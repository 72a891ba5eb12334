package com.welbelia.basic.fun.settings.view.page;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.welbelia.basic.R;

/**
 * The settings page; its disclaimer dialog is also shown from the main screen.
 */
public class SettingsFragment extends Fragment {

    /**
     * Shows the estate's disclaimer. With {@code mustConfirm} it cannot be cancelled and has only
     * the confirm button; {@code onConfirm} runs when it is confirmed.
     */
    public static AlertDialog showDisclaimerDialog(Activity activity, String disclaimText, String locationName,
                                                   boolean mustConfirm, final View.OnClickListener onConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(locationName)
                .setMessage(disclaimText)
                .setCancelable(!mustConfirm)
                .setPositiveButton(R.string.util_text_confirm, null);
        if (!mustConfirm) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        final AlertDialog dialog = builder.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onConfirm.onClick(v);
            }
        });
        return dialog;
    }
}
