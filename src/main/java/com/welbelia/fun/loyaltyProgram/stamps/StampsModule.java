/*
 * Keeps the stamps feature's setup in a singleton created on first use, and other stamps code
 * reads it through the getters. init fills the context, background server option, estate, owner
 * flag, release flag and merchant id; before init runs, they are null or false. The release flag
 * is read only when getGoShopBgServerOption builds a server option. The merchant id can be
 * replaced later through its setter.
 */
package com.welbelia.fun.loyaltyProgram.stamps;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.loyaltyProgram.stamps.model.StampsDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class StampsModule {

    private static StampsModule sStampsModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;
    /**
     * Decides whether getGoShopBgServerOption builds the release or the non-release option.
     */
    private boolean mIsRelease;
    /**
     * Set by init and can be overwritten later by setAppMerchantId.
     */
    private String mAppMerchantId;

    public static StampsModule getInstance() {
        if (sStampsModule == null) {
            synchronized (StampsModule.class) {
                if (sStampsModule == null) {
                    sStampsModule = new StampsModule();
                }
            }
        }
        return sStampsModule;
    }

    /**
     * 初始化 Stamps 模块
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide, boolean isRelease, final String appMerchantId) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        mIsRelease = isRelease;
        mAppMerchantId = appMerchantId;
    }

    /**
     * The cached data lives in StampsDataManager's static state, so this call needs no instance
     * fields.
     */
    public void destroyAllCache() {
        StampsDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public ServerOption getGoShopBgServerOption() {
        // Each call builds a new option from the current release flag, so a later init with a
        // different flag takes effect on the next call.
        return ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(mIsRelease);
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

    public String getAppMerchantId() {
        return mAppMerchantId;
    }

    /**
     * Replaces the id given to init, and later calls to getAppMerchantId return the new value.
     */
    public void setAppMerchantId(String appMerchantId) {
        mAppMerchantId = appMerchantId;
    }

}
