package com.welbelia.basic.fun.main.view.base;

import android.app.Activity;
import android.support.annotation.StringRes;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;

import rx.Observable;

/**
 * The base of the main screen's pages: the hosting {@link MainActivity}, and its user and login.
 */
public class MainBaseFragment extends CaBaseViewFragment {
    protected MainActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainActivity) activity;
    }

    /** The logged-in user; throws when nobody is logged in. */
    public UserBean getUser_2() throws UserNotLoginException {
        return AppConfiguration.getInstance().getUserLoginBean();
    }

    /** Emits the logged-in user, after the login screen when nobody is logged in yet. */
    public Observable<UserInterface> showUserLoginUiAction() {
        return mActivity.showUserLoginUiAction();
    }

    public void showKickOutUiAction(String msg) {
        mActivity.showKickOutUiAction(msg);
    }

    public String getResourceString(@StringRes int resId) {
        return getString(resId);
    }
}
