package com.welbelia.basic;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.loyaltyProgram.LoyaltyProgramModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up the app's configuration and modules, and keeps the open activities so
 * that {@link #closeAllPageBefore()} can close them.
 */
public class AppApplication extends Application {
    private static final List<Activity> sActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfiguration.init(this);
        LoyaltyProgramModule.getInstance().init(this, ServerUtil.getBgServerOption(), AppConfiguration.getInstance().getCurrentSelectedEstate(),
                true, false, getString(R.string.stamps_app_merchant_id));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sActivities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** Finishes every open activity but the newest (the one asking). */
    public static void closeAllPageBefore() {
        for (int i = sActivities.size() - 2; i >= 0; i--) {
            sActivities.get(i).finish();
        }
    }
}
