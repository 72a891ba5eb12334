package com.welbelia.fun.feedback;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;

import java.util.Locale;

/**
 * Process-wide holder for the feedback (repair) module's settings. The application calls init
 * once; until then the context is null and the second and third class levels are hidden.
 */
public class FeedbackModule {

    private static FeedbackModule sFeedbackModule;

    private Context mContext;
    private boolean mIfShowSecondClass;
    private boolean mIfShowThirdClass;

    public static FeedbackModule getInstance() {
        if (sFeedbackModule == null) {
            synchronized (FeedbackModule.class) {
                if (sFeedbackModule == null) {
                    sFeedbackModule = new FeedbackModule();
                }
            }
        }
        return sFeedbackModule;
    }

    /**
     * 初始化报修模块: which class levels after the first one the editor and the detail show.
     */
    public void init(Context context, boolean ifShowSecondClass, boolean ifShowThirdClass) {
        mContext = context;
        mIfShowSecondClass = ifShowSecondClass;
        mIfShowThirdClass = ifShowThirdClass;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Read from BaseAppConfiguration on every call, not captured at init.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public static boolean ifShowSecondClass() {
        return getInstance().mIfShowSecondClass;
    }

    public static boolean ifShowThirdClass() {
        return getInstance().mIfShowThirdClass;
    }
}
