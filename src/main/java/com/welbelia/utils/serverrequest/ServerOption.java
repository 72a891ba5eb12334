package com.welbelia.utils.serverrequest;

/**
 * Where a backend is: the URL the methods are posted under, the name of its remote interface and
 * the MasterSecret the requests carry.
 */
public class ServerOption {
    /** The MasterSecret the app's requests carry. */
    public static final String DEFAULT_MASTER_SECRET = "YOUR_MASTER_SECRET";

    private final String mUrl;
    private final String mRemoteInterface;
    private String mMasterSecret = DEFAULT_MASTER_SECRET;

    public ServerOption(String url, String remoteInterface) {
        mUrl = url;
        mRemoteInterface = remoteInterface;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getRemoteInterface() {
        return mRemoteInterface;
    }

    public String getMasterSecret() {
        return mMasterSecret;
    }

    public ServerOption setMasterSecret(String masterSecret) {
        mMasterSecret = masterSecret;
        return this;
    }
}
