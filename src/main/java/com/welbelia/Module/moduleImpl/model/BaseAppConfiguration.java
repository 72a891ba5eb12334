package com.welbelia.Module.moduleImpl.model;

import android.content.Context;

import java.util.Locale;

/**
 * The app's configuration as the modules see it: the application context and the language mode.
 * The app's own configuration extends it and is the one instance.
 */
public abstract class BaseAppConfiguration {
    private static BaseAppConfiguration sInstance;
    private static Context sContext;

    protected BaseAppConfiguration(Context context) {
        sContext = context.getApplicationContext();
        sInstance = this;
    }

    public static BaseAppConfiguration getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * One of {@link Locale#TRADITIONAL_CHINESE}, {@link Locale#SIMPLIFIED_CHINESE} and
     * {@link Locale#ENGLISH}, after the locale the app's resources are shown in.
     */
    public Locale getLanguageMode() {
        Locale locale = sContext.getResources().getConfiguration().locale;
        if (!"zh".equals(locale.getLanguage())) {
            return Locale.ENGLISH;
        }
        boolean simplified = "CN".equals(locale.getCountry()) || "Hans".equals(locale.getScript());
        return simplified ? Locale.SIMPLIFIED_CHINESE : Locale.TRADITIONAL_CHINESE;
    }
}
