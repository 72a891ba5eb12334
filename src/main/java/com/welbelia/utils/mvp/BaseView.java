package com.welbelia.utils.mvp;

import android.support.annotation.StringRes;

/**
 * What every view of a presenter can show: a short message and a loading dialog.
 */
public interface BaseView {

    void showInfo(String msg);

    void showInfo(@StringRes int msgResId);

    void showLoadingDialog(boolean cancelable);

    void dismissLoadingDialog();
}
