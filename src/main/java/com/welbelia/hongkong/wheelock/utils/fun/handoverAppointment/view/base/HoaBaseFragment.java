/*
 * Base of the handover appointment pages. On attach it takes the host activity as its
 * UserBadAuthorityView and forwards every user, login and authority call to it, so presenters
 * calling showUserLoginUiAction or the error views reach the activity. The host must be a
 * FragmentActivity implementing that interface, otherwise the casts in onAttach throw
 * ClassCastException. The toolbar is looked up on the activity before the parent's onViewCreated
 * runs.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * The parent of the handover appointment pages: the host activity's toolbar, and the user and
 * login actions, which the host activity answers.
 */
public abstract class HoaBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P>
        implements UserBadAuthorityView<UserInterface> {

    protected UserBadAuthorityView<UserInterface> mContainerView;

    protected Toolbar mToolBarManager;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The generic type is not checked at runtime; only the raw interface is checked by the
        // cast.
        mContainerView = (UserBadAuthorityView<UserInterface>) activity;
        // The inherited mFragmentManager is set from the host's support manager here, when the
        // fragment attaches.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Looked up before super.onViewCreated so that anything the parent runs there can already
        // use the toolbar.
        mToolBarManager = (Toolbar) getActivity().findViewById(R.id.toolbar_hoa_activity_main);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Every forwarding method uses mContainerView, so they work only between onAttach and
        // detach.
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
