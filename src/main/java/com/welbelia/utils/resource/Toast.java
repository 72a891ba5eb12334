/*
 * Shows a short toast from a string or from a string resource id; each call makes a new platform
 * toast and shows it at once.
 */
package com.welbelia.utils.resource;

import android.content.Context;
import android.support.annotation.StringRes;

/**
 * Short toasts.
 */
public class Toast {

    public static void Short(Context context, String msg) {
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void Short(Context context, @StringRes int msgResId) {
        android.widget.Toast.makeText(context, msgResId, android.widget.Toast.LENGTH_SHORT).show();
    }
}
