package com.welbelia.access.fun.accessControl.opendoorinfo.model.bean;

/**
 * One door, as the server answers it: its names, its gate type (2 is a classroom door, which
 * staff pick from a list) and the name of its door-controller device.
 */
public class OpenDoorInfoBean {
    private String DoorId;
    private String ChiName;
    private int GateType;
    private String DeviceName;

    public String getChiName() {
        return ChiName;
    }

    public int getGateType() {
        return GateType;
    }

    public String getDeviceName() {
        return DeviceName;
    }
}
