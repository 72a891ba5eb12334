package com.welbelia.utils.permissions;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions for a page. The page hands the system's answer on through
 * notifyPermissionsChange (from its onRequestPermissionsResult).
 */
public class PermissionsManager {
    public static final int REQUEST_CODE = 0x5e;

    private static PermissionsManager sPermissionsManager;
    private final List<PermissionsResultAction> mWaitingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (sPermissionsManager == null) {
            sPermissionsManager = new PermissionsManager();
        }
        return sPermissionsManager;
    }

    /**
     * Calls onGranted at once when the app holds every permission; otherwise asks for the missing
     * ones through the fragment, and the action waits for the answer.
     */
    public void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        mWaitingActions.add(action);
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Gives the answer to every waiting action, once: onDenied with the first refused permission,
     * else onGranted.
     */
    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        String denied = null;
        for (int i = 0; i < permissions.length && denied == null; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = permissions[i];
            }
        }
        List<PermissionsResultAction> actions = new ArrayList<>(mWaitingActions);
        mWaitingActions.clear();
        for (PermissionsResultAction action : actions) {
            if (denied != null) {
                action.onDenied(denied);
            } else {
                action.onGranted();
            }
        }
    }
}
