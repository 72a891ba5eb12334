/*
 * Keeps the router paths other modules use to open pages, with a helper that navigates to each.
 */
package com.welbelia.fun.appPage.router;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;

/**
 * The pages other modules open through the router.
 */
public class RouterManger {

    public static class MerchantModuleAppPage {
        public static final String GROUP = "merchant";

        public static class MerchantStart {
            public static final String PATH = "/merchant/start";

            public static void routerNavigation() {
                // Navigates with the application context, so it needs no current activity.
                ARouter.getInstance().build(PATH).navigation(BaseAppConfiguration.getContext());
            }
        }
    }
}
