package com.welbelia.basic;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$merchant;
import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.access.fun.accessControl.AccessControlModule;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.fun.feedback.FeedbackModule;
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
        initRouter();
        FulModule.getInstance().init(this);
        AnnounceMvpModule.getInstance().init(this, AppConfiguration.getInstance().getCurrentSelectedEstate(), 1);
        HoaModule.getInstance().init(this, AppConfiguration.getInstance().getCurrentSelectedEstate());
        AccessControlModule.getInstance().init(this, AppConfiguration.getInstance().getCurrentSelectedEstate());
        FeedbackModule.getInstance().init(this, true, true);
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

    /**
     * The router, with the route groups its annotation processor made: those of its own services
     * (the @Autowired injection, the interceptors) and of the modules' pages. Nothing here scans the
     * app for them, so they are added before the router starts its services.
     */
    private void initRouter() {
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            LogisticsCenter.addRouteGroupDynamic(RouterManger.MerchantModuleAppPage.GROUP, new ARouter$$Group$$merchant());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
    }

    /** Finishes every open activity but the newest (the one asking). */
    public static void closeAllPageBefore() {
        for (int i = sActivities.size() - 2; i >= 0; i--) {
            sActivities.get(i).finish();
        }
    }
}
