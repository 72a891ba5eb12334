package com.welbelia.basic.pub.model.bean;

import com.welbelia.Module.bean.EstateInterface;

/**
 * The estate this app serves, from the app's settings.
 */
public class EstateBean implements EstateInterface {
    private final String mAppEstateId;
    private final String mEstateId;

    public EstateBean(String appEstateId, String estateId) {
        mAppEstateId = appEstateId;
        mEstateId = estateId;
    }

    @Override
    public String getAppEstateId() {
        return mAppEstateId;
    }

    @Override
    public String getEstateId() {
        return mEstateId;
    }

    /** The estate's id in the older systems (the access controllers'): the same estate id. */
    public String getEstateId4Old() {
        return mEstateId;
    }
}
