package com.welbelia.utils.resource;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

/**
 * Small helpers over the system's resources and views.
 */
public class SysRes {

    public static void setVisibleOrGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** True for a string with text in it: not null, not blank and not the word "null". */
    public static boolean isNotNAstring(String str) {
        return str != null && !str.trim().isEmpty() && !"null".equalsIgnoreCase(str.trim());
    }

    /** Shows the soft keyboard for the view, or hides it. */
    public static void showSoftInputOrNot(View view, boolean show) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The device as the requests describe it: maker, model and Android version. */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    /** Pixels of {@code dp} density-independent pixels. */
    public static float getDpDimen(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** The content for the language mode: traditional Chinese, simplified Chinese, else English. */
    public static <T> T chooseContentAccordingToLanguageMode(Locale languageMode, T traditional, T simplified, T english) {
        return LanguageHelper.chooseContentAccordingToLanguageMode(languageMode, simplified, traditional, english, english);
    }
}
