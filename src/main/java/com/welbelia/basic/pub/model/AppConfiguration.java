package com.welbelia.basic.pub.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.R;
import com.welbelia.basic.pub.model.bean.EstateBean;
import com.welbelia.basic.pub.model.bean.UserBean;

/**
 * The app's configuration: the logged-in user (kept in the app's preferences by
 * {@link #commitSave()}) and the estate the app serves (from its settings).
 */
public class AppConfiguration extends BaseAppConfiguration {
    private static final String PREFS_NAME = "app_configuration";
    private static final String KEY_USER = "user_login_bean";
    private static final String KEY_FIRST_WARNING = "first_warning";
    private static final String KEY_ESTATE_SHOWED = "estate_disclaimer_showed";

    private final SharedPreferences mPrefs;
    private final EstateBean mEstate;
    private UserBean mUserLoginBean;
    private boolean mFirstWarning;
    private String mEstateShowedTag;

    private AppConfiguration(Context context) {
        super(context);
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mUserLoginBean = new Gson().fromJson(mPrefs.getString(KEY_USER, null), UserBean.class);
        mEstate = new EstateBean(context.getString(R.string.app_estate_id), context.getString(R.string.estate_id));
        mFirstWarning = mPrefs.getBoolean(KEY_FIRST_WARNING, true);
        mEstateShowedTag = mPrefs.getString(KEY_ESTATE_SHOWED, null);
    }

    /** Made once by the application, before any page. */
    public static AppConfiguration init(Context context) {
        return new AppConfiguration(context);
    }

    public static AppConfiguration getInstance() {
        return (AppConfiguration) BaseAppConfiguration.getInstance();
    }

    /** The logged-in user; throws when nobody is logged in. */
    public UserBean getUserLoginBean() throws UserNotLoginException {
        if (mUserLoginBean == null) {
            throw new UserNotLoginException();
        }
        return mUserLoginBean;
    }

    /** Null logs the user out; {@link #commitSave()} keeps the change. */
    public AppConfiguration setUserLoginBean(UserBean userLoginBean) {
        mUserLoginBean = userLoginBean;
        return this;
    }

    public void commitSave() {
        mPrefs.edit().putString(KEY_USER, mUserLoginBean == null ? null : new Gson().toJson(mUserLoginBean))
                .putBoolean(KEY_FIRST_WARNING, mFirstWarning)
                .putString(KEY_ESTATE_SHOWED, mEstateShowedTag).commit();
    }

    public boolean ifIsLogin() {
        return mUserLoginBean != null;
    }

    public EstateBean getCurrentSelectedEstate() {
        return mEstate;
    }

    /** True until the user accepts the disclaimer the first time. */
    public boolean isFirstWarning() {
        return mFirstWarning;
    }

    public AppConfiguration setFirstWarning(boolean firstWarning) {
        mFirstWarning = firstWarning;
        return this;
    }

    /** True while the current estate's disclaimer has not been accepted yet. */
    public boolean isShowCurrentEstateDisclaimOrNot() {
        return !mEstate.getAppEstateId().equals(mEstateShowedTag);
    }

    /** Marks the current estate's disclaimer as accepted. */
    public AppConfiguration setEstateShowedTag() {
        mEstateShowedTag = mEstate.getAppEstateId();
        return this;
    }
}
