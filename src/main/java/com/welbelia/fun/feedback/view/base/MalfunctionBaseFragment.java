/*
 * Abstract base for feedback fragments hosted by an activity that implements
 * MalfunctionContainerView and is a FragmentActivity. onAttach checks for and keeps the host and
 * takes its support fragment manager. onViewCreated registers the fragment as the host's current
 * one and renews the host toolbar before the superclass runs. All login, kick-out, permission and
 * identity UI calls are forwarded unchanged to the host, so they only work after onAttach. Back
 * presses are reported as not handled, and dialogs are shown straight from their builder.
 */
package com.welbelia.fun.feedback.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.feedback.model.bean.FeedbackUserInterface;
import com.welbelia.fun.feedback.view.inter.FeedbackUserView;
import com.welbelia.fun.feedback.view.inter.MalfunctionContainerView;
import com.welbelia.fun.feedback.view.inter.MalfunctionTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * @Title: 报修模块所有有顶部bar、用户登录的具体fragment的父fragment<br/>
 */
public abstract class MalfunctionBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P>
        implements UserBadAuthorityView<UserInterface>, FeedbackUserView {

    /**
     * Set in onAttach. All forwarded user and permission calls go through it.
     */
    protected MalfunctionContainerView mContainerView;

    /** ||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||| */
    /** ----------------------------------------------------------------------- */
    /** ----------------- life cycle of fragment ------------------------------ */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //----------------活动状态管理---------------------------------------
        if (!(activity instanceof MalfunctionContainerView)) {
            // Fails fast with a message that includes the activity's simple class name. The later
            // cast to FragmentActivity also requires the host to be one, or it throws a
            // ClassCastException.
            throw new RuntimeException(String.format("\u8be5fragment\u6240\u5728\u7684activity:%s\u5fc5\u987b:\u2460\u7ee7\u627f\u81eaFragmentActivity\uff0c\u2461\u4e14\u5b9e\u73b0MalfunctionContainerView\u63a5\u53e3",
                    activity.getClass().getSimpleName()));
        }
        mContainerView = (MalfunctionContainerView) activity;

        //----------------基类特征管理---------------------------------------
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    /**
     * The current fragment and mToolBarManager are set before the superclass handler runs, so both
     * are already in place when it executes.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //----------------活动标题管理---------------------------------------
        mContainerView.setCurrentFragment(this);

        //----------------base调用---------------------------------------
        mToolBarManager = mContainerView.getMalfunctionToolBarView();
        // The host may return no toolbar, in which case renew is skipped and getToolBarManager
        // returns null.
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /** ----------------- life cycle of fragment ------------------------------ */
    /** ----------------------------------------------------------------------- */
    /** |||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||| */

    /** ----------------------------------------------------------------------- */
    /** ----------------------- global bar action ------------------------------ */
    public MalfunctionContainerView getContainerView() {
        return mContainerView;
    }

    /**
     * Taken from the host again each time a view is created, not only once per attach.
     */
    protected MalfunctionTitleBarView mToolBarManager;
    public MalfunctionTitleBarView getToolBarManager() {
        return mToolBarManager;
    }
    /* ----------------------- global bar action ------------------------------ */
    /* ----------------------------------------------------------------------- */

    /* ----------------------------------------------------------------------- */
    /* ---------------------------用户登录相关---------------------------------*/
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // UserNotLoginException thrown by the host passes straight through to the caller.
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String s) {
        mContainerView.showKickOutUiAction(s);
    }

    @Override
    public void showPermissionRejectUiAction(String permissionType) {
        mContainerView.showPermissionRejectUiAction(permissionType);
    }

    @Override
    public void showIdentityInvalidationUiAction(String permissionType) {
        mContainerView.showIdentityInvalidationUiAction(permissionType);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public Observable<FeedbackUserInterface> showFeedUserLoginUiAction() {
        // The login Observable comes from the host unchanged, so its timing and errors are decided
        // by the host.
        return mContainerView.showFeedUserLoginUiAction();
    }

    /* ----------------------------用户登录相关-------------------------------- */
    /* ----------------------------------------------------------------------- */

    @Override
    public boolean onBackPressed() {
        // Subclasses that do not override this report the back press as not handled.
        return false;
    }

    /**
     * AlertDialog.Builder.show creates the dialog and shows it at once, so callers pass a fully
     * configured builder.
     */
    public void showDialog(AlertDialog.Builder builder) {
        builder.show();
    }
}
