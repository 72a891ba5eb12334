package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import org.litepal.LitePal;

import java.util.Locale;

/**
 * Process-wide holder for the handover appointment module's settings, set once by init from the
 * application.
 */
public class HoaModule {

    private static HoaModule sHoaModule;

    private Context mContext;
    private EstateInterface mEstate;

    public static HoaModule getInstance() {
        if (sHoaModule == null) {
            synchronized (HoaModule.class) {
                if (sHoaModule == null) {
                    sHoaModule = new HoaModule();
                }
            }
        }
        return sHoaModule;
    }

    /**
     * 初始化收樓預約模块. The owner details kept between visits live in LitePal's database, so it
     * starts here too.
     */
    public void init(Context context, EstateInterface estate) {
        mContext = context;
        mEstate = estate;
        LitePal.initialize(context);
    }

    /** The app's backend, read on each call so that a changed server setting applies. */
    public ServerOption getBgServerOption() {
        return ServerUtil.getBgServerOption();
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    /**
     * The Language the requests send: 3 traditional Chinese, 2 simplified Chinese, 1 English.
     */
    public int getLanguageId() {
        return SysRes.chooseContentAccordingToLanguageMode(getLanguageMode(), 3, 2, 1);
    }

    public String getAppEstateId() {
        return mEstate.getAppEstateId();
    }

    public String getDeviceInfo() {
        return SysRes.getDeviceInfo(mContext);
    }
}
