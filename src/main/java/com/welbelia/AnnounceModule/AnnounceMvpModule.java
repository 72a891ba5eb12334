package com.welbelia.AnnounceModule;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;

/**
 * Process-wide holder for the announce module's settings, set once by the application through
 * init. Until then the estate is null and the type is 0.
 */
public class AnnounceMvpModule {

    private static AnnounceMvpModule sAnnounceMvpModule;

    private Context mContext;
    private EstateInterface mEstate;
    private int mType;

    public static AnnounceMvpModule getInstance() {
        if (sAnnounceMvpModule == null) {
            synchronized (AnnounceMvpModule.class) {
                if (sAnnounceMvpModule == null) {
                    sAnnounceMvpModule = new AnnounceMvpModule();
                }
            }
        }
        return sAnnounceMvpModule;
    }

    /**
     * 初始化公告模块
     *
     * @param type the kind of announcements this app shows (1: the owners'), sent with each
     *             item and detail request
     */
    public void init(Context context, EstateInterface estate, int type) {
        mContext = context;
        mEstate = estate;
        mType = type;
    }

    public Context getContext() {
        return mContext;
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public int getType() {
        return mType;
    }
}
