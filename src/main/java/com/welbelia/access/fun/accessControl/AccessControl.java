package com.welbelia.access.fun.accessControl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import com.accessdevice.DoorController;
import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The door access of this phone: the configuration (the user and the doors the door controller is
 * given), the door information list of the user's bookings and the server the records go to.
 */
public class AccessControl {
    private static AccessControl sAccessControl;

    private ModuleConfiguration mConfiguration;
    private List<OpenDoorInfoBean> mOpenDoorInfoList = new ArrayList<>();
    private ServerOption mServerOption;

    public static synchronized AccessControl getInstance() {
        if (sAccessControl == null) {
            sAccessControl = new AccessControl();
        }
        return sAccessControl;
    }

    /**
     * True when the phone can talk to the door controllers (Bluetooth LE); otherwise a dialog says
     * that it cannot, and false is returned.
     */
    public static boolean checkSystemSupportOrDialog(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return true;
        }
        new AlertDialog.Builder(context).setMessage(R.string.ac_system_not_support)
                .setPositiveButton(R.string.ok, null).show();
        return false;
    }

    /** Runs after a ModuleConfiguration is made: the records then go to the given server. */
    public void init(Context context, ServerOption serverOption) {
        mServerOption = serverOption;
    }

    public ModuleConfiguration getConfiguration() {
        return mConfiguration;
    }

    public ServerOption getServerOption() {
        return mServerOption;
    }

    /** The door controller of the configuration; the device's own when none was given. */
    public DoorController getDoorController() {
        DoorController doorController = mConfiguration == null ? null : mConfiguration.mDoorController;
        return doorController != null ? doorController : DoorController.getInstance();
    }

    /** The doors of the user's bookings, those not open yet included. Null counts as none. */
    public void setOpenDoorInfoList(List<OpenDoorInfoBean> openDoorInfoList) {
        mOpenDoorInfoList = openDoorInfoList == null ? new ArrayList<OpenDoorInfoBean>() : openDoorInfoList;
    }

    public List<OpenDoorInfoBean> getOpenDoorInfoList() {
        return mOpenDoorInfoList;
    }

    /**
     * What the door controller is given: the user and the doors the user may open now. Making one
     * makes it AccessControl's configuration, in place of the one before.
     */
    public static class ModuleConfiguration {
        private final DoorController mDoorController;
        private ArrayList<OpenDoorInfoBean> mDoorInfoBeen;

        /**
         * @param serverOption   the server the user's doors came from
         * @param openDoorUser   the user; the controller is given the user's doors
         * @param doorController the door controller to talk to; null for the device's own
         */
        public ModuleConfiguration(ServerOption serverOption, OpenDoorUserBean openDoorUser, DoorController doorController) {
            mDoorController = doorController;
            mDoorInfoBeen = openDoorUser.getDoorBeen();
            getInstance().mConfiguration = this;
        }

        public ArrayList<OpenDoorInfoBean> getDoorInfoBeen() {
            return mDoorInfoBeen;
        }

        public void setDoorInfoBeen(ArrayList<OpenDoorInfoBean> doorInfoBeen) {
            mDoorInfoBeen = doorInfoBeen;
        }
    }
}
