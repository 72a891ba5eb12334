package com.welbelia.access.fun;

import com.welbelia.fun.appPage.model.AppPageUrls;

/**
 * The access-control module's app pages.
 */
public class AccessControlAppPage {
    public static final String MODULE = "accessControl";

    /** The door-access home page. */
    public static class AccessControlHome {
        public static final String PAGE = "home";

        public static String newAppLocalInstance() {
            return AppPageUrls.newAppLocalInstance(MODULE, PAGE);
        }
    }
}
