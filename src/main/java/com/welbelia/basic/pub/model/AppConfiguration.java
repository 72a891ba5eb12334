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

    private final SharedPreferences mPrefs;
    private final EstateBean mEstate;
    private UserBean mUserLoginBean;

    private AppConfiguration(Context context) {
        super(context);
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mUserLoginBean = new Gson().fromJson(mPrefs.getString(KEY_USER, null), UserBean.class);
        mEstate = new EstateBean(context.getString(R.string.app_estate_id), context.getString(R.string.estate_id));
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
        mPrefs.edit().putString(KEY_USER, mUserLoginBean == null ? null : new Gson().toJson(mUserLoginBean)).commit();
    }

    public boolean ifIsLogin() {
        return mUserLoginBean != null;
    }

    public EstateBean getCurrentSelectedEstate() {
        return mEstate;
    }
}
