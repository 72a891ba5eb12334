package com.accessdevice;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the door controller, a device (the readers at the doors and the phone-side library
 * that talks to them), which cannot be had here: a plain stand-in so that the page's own code runs.
 * It takes the open command for the doors it is given and answers at once on the registered
 * listener: the first door with a device name opens; with none, nothing answers and it fails. It
 * measures no signal, so the threshold is only kept.
 */
public class DoorController {

    /** The controller's answer to an open command. */
    public interface Listener {
        void onOpenResult(String deviceName, boolean success, String message);
    }

    private static DoorController sDoorController;
    private Listener mListener;
    private int mThreshold;

    public static synchronized DoorController getInstance() {
        if (sDoorController == null) {
            sDoorController = new DoorController();
        }
        return sDoorController;
    }

    public void register(Context context, int threshold, Listener listener) {
        mThreshold = threshold;
        mListener = listener;
    }

    /** Opens the first of the doors that has a device; the listener hears the answer. */
    public void open(Context context, String appEstateId, List<String> deviceNames) {
        if (mListener == null) {
            return;
        }
        for (String deviceName : deviceNames) {
            if (deviceName != null && !deviceName.isEmpty()) {
                mListener.onOpenResult(deviceName, true, "door opened");
                return;
            }
        }
        mListener.onOpenResult("N/A", false, "no door device answered");
    }
}
