/*
 * Builds the app-page URLs as APP_LOCAL plus module and page. The fixed pages are made once as
 * constants, and the go-shop pages through their own static methods.
 */
package com.welbelia.fun.appPage.model;

/**
 * The app-page URLs: {@code App://com.welbelia.local/<module>/<page>}, optionally with a query.
 */
public class AppPageUrls {
    public static final String APP_LOCAL = "App://com.welbelia.local/";

    public static final String HANDOVER_HOME = newAppLocalInstance("handoverAppointment", "home");
    public static final String MALFUNCTION_LIST = newAppLocalInstance("wheelockFollowUpList", "malfunctionList");

    /**
     * The parts are joined as given, with nothing checked or encoded.
     */
    public static String newAppLocalInstance(String module, String page) {
        return APP_LOCAL + module + "/" + page;
    }

    /** The go-shop's pages. */
    public static class GoShopEcommerce {
        public static final String MODULE = "goShopEcommerce";

        public static class EcHome {
            public static String newAppLocalInstance() {
                return AppPageUrls.newAppLocalInstance(MODULE, "ecHome");
            }
        }

        public static class EcFlashSale {
            public static String newAppLocalInstance() {
                return AppPageUrls.newAppLocalInstance(MODULE, "ecFlashSale");
            }
        }
    }
}
