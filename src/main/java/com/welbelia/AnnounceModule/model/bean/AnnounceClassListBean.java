package com.welbelia.AnnounceModule.model.bean;

import java.io.Serializable;

/**
 * One class (bag) of announcements of the estate. A class with a QR code has a sign-in code
 * whose signer information can be looked up.
 */
public class AnnounceClassListBean implements Serializable {
    private long ClassId;
    private String ClassName;
    private String QRCode;

    public long getClassId() {
        return ClassId;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getQRCode() {
        return QRCode;
    }

    public boolean hasQRCode() {
        return QRCode != null && !QRCode.isEmpty();
    }
}
