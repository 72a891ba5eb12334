package com.welbelia.AnnounceModule.model.bean;

/**
 * Who signs for the logged-in user's unit with one QR code, and when the code was signed.
 */
public class AnnounceSignerInfoBean {
    private String SignerName;
    private String HouseName;
    private String SignTime;

    public String getSignerName() {
        return SignerName;
    }

    public String getHouseName() {
        return HouseName;
    }

    public String getSignTime() {
        return SignTime;
    }
}
