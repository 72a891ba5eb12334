package com.welbelia.access.fun.accessControl.presenter;

import android.content.Context;

import com.accessdevice.DoorController;
import com.google.gson.JsonObject;
import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.AccessControl;
import com.welbelia.access.fun.accessControl.model.AccessServerInterface;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access.fun.accessControl.view.OpenDoorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.serverrequest.ServerOption;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

/**
 * Opens doors through the door controller, one presenter for every door-access page
 * (getInstance). Each answer of the controller goes to the door log and is recorded on the
 * server; the last failed one is kept for check4OpenFail until a door opens.
 */
public class OpenDoorPresenter extends BasePresenter<OpenDoorView> implements DoorController.Listener {
    private static OpenDoorPresenter sOpenDoorPresenter;
    /** The weakest signal (dBm) at which the door controller still talks to a door. */
    private static int sThresHold;

    private boolean mRegistered;
    private ServerOption mOpenServerOption;
    private String mLastFailMessage;

    public static synchronized OpenDoorPresenter getInstance() {
        if (sOpenDoorPresenter == null) {
            sOpenDoorPresenter = new OpenDoorPresenter();
        }
        return sOpenDoorPresenter;
    }

    public static void setThresHold(int thresHold) {
        sThresHold = thresHold;
    }

    /** Makes this presenter the door controller's listener; a failure before it is forgotten. */
    public void register(Context context) {
        AccessControl.getInstance().getDoorController().register(context, sThresHold, this);
        mRegistered = true;
        mLastFailMessage = null;
    }

    /** Starts the door log with the user's doors; with showDevices, one line a door as well. */
    public void initDoorLog(boolean showDevices, OpenDoorUserBean openDoorUserBean) {
        if (!isViewAttached() || openDoorUserBean == null) {
            return;
        }
        getView().showDoorLog(now() + " doors: " + openDoorUserBean.getDoorBeen().size());
        if (showDevices) {
            for (OpenDoorInfoBean door : openDoorUserBean.getDoorBeen()) {
                getView().showDoorLog(door.getChiName() + " " + door.getDeviceName());
            }
        }
    }

    /**
     * Gives the door controller the open command for the user's doors; its answer is recorded on
     * the given server. A staff member with more than one classroom door (gate type 2) is asked
     * which one instead.
     */
    public void click2OpenDoor(Context context, OpenDoorUserBean openDoorUserBean, String appEstateId, ServerOption serverOption) {
        if (!isViewAttached()) {
            return;
        }
        mOpenServerOption = serverOption;
        getView().showDoorActionAnimation();
        List<String> deviceNames = new ArrayList<>();
        String classRoomDevice = null;
        int classRooms = 0;
        for (OpenDoorInfoBean door : openDoorUserBean.getDoorBeen()) {
            deviceNames.add(door.getDeviceName());
            if (door.getGateType() == 2 && classRooms++ == 0) {
                classRoomDevice = door.getDeviceName();
            }
        }
        if (openDoorUserBean.isStaff() && classRooms > 1) {
            getView().onStaffOpenClassRoom(classRoomDevice);
            return;
        }
        AccessControl.getInstance().getDoorController().open(context, appEstateId, deviceNames);
    }

    @Override
    public void onOpenResult(String deviceName, boolean success, String message) {
        record(mOpenServerOption, deviceName, message);
        mLastFailMessage = success ? null : message;
        if (!isViewAttached()) {
            return;
        }
        getView().showDoorLog(now() + " " + deviceName + ": " + message);
        if (success) {
            getView().onClickOpenSucc();
        } else {
            getView().stopDoorActionAnimation();
            getView().onClickOpenDoorFail();
        }
    }

    /** Records on the server what happened at a door, N/A for none. */
    public void doOpenDoorRecord(String deviceName, String message) {
        record(AccessControl.getInstance().getServerOption(), deviceName, message);
    }

    /**
     * Tells the user why the doors may not open: no door given to the controller, the controller
     * not ready, or the last failed answer (which is recorded again as a report); otherwise that
     * no opening failed.
     */
    public void check4OpenFail() {
        AccessControl.ModuleConfiguration configuration = AccessControl.getInstance().getConfiguration();
        if (configuration == null || configuration.getDoorInfoBeen().isEmpty()) {
            showInfo(R.string.please_book_course_first);
        } else if (!mRegistered) {
            showInfo(R.string.disconnect_tips);
        } else if (mLastFailMessage == null) {
            showInfo(R.string.ac_open_fail_none);
        } else {
            showInfo(mLastFailMessage);
            doOpenDoorRecord("N/A", "open fail reported: " + mLastFailMessage);
        }
    }

    private static void record(ServerOption serverOption, String deviceName, String message) {
        AccessServerInterface.doOpenDoorRecord(serverOption, deviceName, message).subscribe(new Action1<JsonObject>() {
            @Override
            public void call(JsonObject record) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private static String now() {
        return new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
