package com.welbelia.basic.pub.model;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.utils.serverrequest.ServerOption;

/**
 * The app's own backend.
 */
public class ServerUtil {
    public static final String REMOTE_INTERFACE = "IAppService";

    public static ServerOption getBgServerOption() {
        return new ServerOption(ServerOptionConstants.getServerUrl(), REMOTE_INTERFACE);
    }
}
