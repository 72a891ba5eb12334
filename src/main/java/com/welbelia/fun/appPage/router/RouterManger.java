package com.welbelia.fun.appPage.router;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;

import java.util.Map;

/**
 * The pages other modules open through the router, and the route groups that map their paths
 * (registered with the router when the app starts).
 */
public class RouterManger {

    public static class MerchantModuleAppPage {
        public static final String GROUP = "merchant";

        public static class MerchantStart {
            public static final String PATH = "/merchant/start";

            public static void routerNavigation() {
                ARouter.getInstance().build(PATH).navigation(BaseAppConfiguration.getContext());
            }
        }

        /** The merchant module's routes. */
        public static class Routes implements IRouteGroup {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                atlas.put(MerchantStart.PATH, RouteMeta.build(RouteType.ACTIVITY, ECommerceActivity.class, MerchantStart.PATH, GROUP, null, -1, Integer.MIN_VALUE));
            }
        }
    }
}
