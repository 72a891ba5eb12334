package com.welbelia.utils.permissions;

/**
 * What to do once the asked permissions are granted, or when one is refused.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
