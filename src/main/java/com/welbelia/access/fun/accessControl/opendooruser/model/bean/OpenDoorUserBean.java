package com.welbelia.access.fun.accessControl.opendooruser.model.bean;

import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;

import java.util.ArrayList;

/**
 * The user as the door controller sees them, from the server: staff or not, the estate, and the
 * doors the user may open now.
 */
public class OpenDoorUserBean {
    private boolean IsStaff;
    private String AppEstateId;
    private String EstateId;
    private ArrayList<OpenDoorInfoBean> DoorBeen;

    public boolean isStaff() {
        return IsStaff;
    }

    public void setAppEstateId(String appEstateId) {
        AppEstateId = appEstateId;
    }

    public void setEstateId(String estateId) {
        EstateId = estateId;
    }

    /** Never null: a user with no door has an empty list. */
    public ArrayList<OpenDoorInfoBean> getDoorBeen() {
        if (DoorBeen == null) {
            DoorBeen = new ArrayList<>();
        }
        return DoorBeen;
    }

    public void setDoorBeen(ArrayList<OpenDoorInfoBean> doorBeen) {
        DoorBeen = doorBeen;
    }
}
