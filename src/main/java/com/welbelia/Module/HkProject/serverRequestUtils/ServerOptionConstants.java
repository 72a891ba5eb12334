package com.welbelia.Module.HkProject.serverRequestUtils;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.basic.R;
import com.welbelia.utils.serverrequest.ServerOption;

/**
 * The app's backends. All of them are the one server the app's setting {@code R.string.server_url}
 * names (this machine's stub server); the system property {@value #SERVER_URL_PROPERTY} overrides it.
 */
public class ServerOptionConstants {
    public static final String SERVER_URL_PROPERTY = "welbelia.server.url";

    public static String getServerUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        return url != null ? url : BaseAppConfiguration.getContext().getString(R.string.server_url);
    }

    public static class GoShopBackground {
        public static final String REMOTE_INTERFACE = "IGoShopService";

        /** The same server released or not: the setting decides where it is. */
        public static ServerOption newServerOptionHttpsInstance(boolean isRelease) {
            return new ServerOption(getServerUrl(), REMOTE_INTERFACE);
        }
    }
}
