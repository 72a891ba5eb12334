package com.welbelia.access.fun.accessControl;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;

/**
 * Process-wide holder for the access-control module's settings. The estate stays null until init
 * runs (AppApplication does it at start).
 */
public class AccessControlModule {

    private static AccessControlModule sAccessControlModule;

    private Context mContext;
    private EstateInterface mEstate;

    public static synchronized AccessControlModule getInstance() {
        if (sAccessControlModule == null) {
            sAccessControlModule = new AccessControlModule();
        }
        return sAccessControlModule;
    }

    /**
     * 初始化门禁模块
     */
    public void init(Context context, EstateInterface estate) {
        mContext = context;
        mEstate = estate;
    }

    public Context getContext() {
        return mContext;
    }

    public EstateInterface getEstate() {
        return mEstate;
    }
}
