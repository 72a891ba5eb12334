/*
 * Gives the Stamps pages their shared link to the host activity and sends every user and login
 * call to it. onAttach stores the activity as the StampsContainerView, or throws if it is not one.
 * onViewCreated then makes the page the activity's current fragment and fetches the title bar
 * before the base class runs its own view setup. Subclasses must call super.onViewCreated before
 * getToolBarManager, because the title bar field stays null until then. Every UserBadAuthorityView
 * method is a one-line pass-through to the container.
 */
package com.welbelia.fun.loyaltyProgram.stamps.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.loyaltyProgram.stamps.view.inter.StampsBaseView;
import com.welbelia.fun.loyaltyProgram.stamps.view.inter.StampsContainerView;
import com.welbelia.fun.loyaltyProgram.stamps.view.inter.StampsTitleBarView;

import rx.Observable;

/**
 * The parent of the Stamps pages: the host activity (a StampsContainerView) gives the title bar
 * and answers every user and login action.
 */
public abstract class StampsBaseFragment extends CaBaseViewFragment implements StampsBaseView, UserBadAuthorityView<UserInterface> {

    /**
     * Set once in onAttach and used by each delegate method below; calls made before attach would
     * find it null.
     */
    private StampsContainerView mContainerView;
    /**
     * Null until onViewCreated runs; both pages shown call super.onViewCreated first and only then
     * set their title through it.
     */
    private StampsTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is checked as soon as the page is attached, so a wrong host fails at once with
        // its class name rather than later at the first cast or delegate call.
        if (!(activity instanceof StampsContainerView)) {
            throw new RuntimeException(activity.getClass().getSimpleName() + " must implement StampsContainerView");
        }
        mContainerView = (StampsContainerView) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registering here, before super, means the activity already sends its back presses and
        // results to this page while the subclass is still building its views.
        mContainerView.setCurrentFragment(this);
        mToolBarManager = mContainerView.getStampsToolBarView();
        // The base setup runs only after the container and title bar are in place.
        super.onViewCreated(view, savedInstanceState);
    }

    public StampsContainerView getContainerView() {
        return mContainerView;
    }

    public StampsTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    public String getResourceString(int resId) {
        return getResources().getString(resId);
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // The container supplies the user; UserNotLoginException from it passes straight through
        // to the caller.
        return mContainerView.getUser_2();
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showKickOutUiAction(String msg) {
        mContainerView.showKickOutUiAction(msg);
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
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }
}
