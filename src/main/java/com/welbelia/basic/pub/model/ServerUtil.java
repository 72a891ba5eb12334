/*
 * Describes how to reach the app's backend and which fields its requests share: getBgServerOption
 * pairs the server URL with the remote interface name, and newBaseArguments reads that option, the
 * current estate, the device and the language mode into a fresh JSON object on every call.
 */
package com.welbelia.basic.pub.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

/**
 * The app's own backend.
 */
public class ServerUtil {
    public static final String REMOTE_INTERFACE = "IAppService";

    public static ServerOption getBgServerOption() {
        // A new option is built on each call, so a changed server URL is picked up by the next
        // request.
        return new ServerOption(ServerOptionConstants.getServerUrl(), REMOTE_INTERFACE);
    }

    /** The fields every JsonData request to the app's backend starts with. */
    public static JsonObject newBaseArguments() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Version", "1.0.0");
        jsonObject.addProperty("MasterSecret", getBgServerOption().getMasterSecret());
        // Needs a current selected estate to be set, since its id is read unguarded.
        jsonObject.addProperty("AppEstateId", AppConfiguration.getInstance().getCurrentSelectedEstate().getAppEstateId());
        jsonObject.addProperty("DeviceInfo", SysRes.getDeviceInfo(BaseAppConfiguration.getContext()));
        jsonObject.addProperty("ClientType", 2);
        // The three numbers are the values to send for the three language modes, picked by the
        // current mode.
        jsonObject.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(BaseAppConfiguration.getInstance().getLanguageMode(), 3, 2, 1));
        return jsonObject;
    }
}
