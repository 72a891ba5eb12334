/*
 * Keeps one lazily made process-wide instance that holds the application context from init, so
 * getContext gives null until init has run.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;

import java.util.Locale;

/**
 * Process-wide holder of the follow-up list module's settings, set by init when the application
 * starts.
 */
public class FulModule {

    private static FulModule sFulModule;

    private Context mContext;

    public static FulModule getInstance() {
        if (sFulModule == null) {
            synchronized (FulModule.class) {
                // Checked again inside the lock so that two threads that both saw null make only
                // one instance.
                if (sFulModule == null) {
                    sFulModule = new FulModule();
                }
            }
        }
        return sFulModule;
    }

    /**
     * 初始化本模块
     */
    public void init(Context context) {
        // The application context is kept so that a passed activity is not held for the life of
        // the process.
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }
}
