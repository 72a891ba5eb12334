/*
 * Holds loyalty-program setup in a singleton created on first use and passes the same setup on to
 * the stamps module. Callers call init before using the getters; until then they return null or
 * false. The language setting is not stored here but read from the app configuration on each call.
 */
package com.welbelia.fun.loyaltyProgram;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.loyaltyProgram.stamps.StampsModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class LoyaltyProgramModule {

    private static LoyaltyProgramModule sLoyaltyProgramModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * The second null check inside the class lock stops a thread that waited for the lock from
     * replacing an instance another thread has just created.
     */
    public static LoyaltyProgramModule getInstance() {
        if (sLoyaltyProgramModule == null) {
            synchronized (LoyaltyProgramModule.class) {
                if (sLoyaltyProgramModule == null) {
                    sLoyaltyProgramModule = new LoyaltyProgramModule();
                }
            }
        }
        return sLoyaltyProgramModule;
    }

    /**
     * 初始化本模块，并初始化 Stamps 模块
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwner, boolean isServerReleased, final String appMerchantId) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwner;

        // The release flag and merchant id are only handed to the stamps module, because this
        // class keeps neither of them.
        StampsModule.getInstance().init(context, bgServerOption, estate, isOwner, isServerReleased, appMerchantId);
    }

    /**
     * Clearing caches only delegates to the stamps module, which holds the cached data.
     */
    public void destroyAllCache() {
        StampsModule.getInstance().destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
