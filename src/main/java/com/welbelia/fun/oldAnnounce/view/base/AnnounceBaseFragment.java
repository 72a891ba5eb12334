/*
 * Base for the MVP announce pages: it ties each page to its host activity, which must implement
 * AnnounceContainerView, and passes every user and login call to that activity. onAttach checks
 * and stores the host. onViewCreated makes the page the host's current fragment, fetches the
 * toolbar and renews it. Only then does the MVP base class run its own view setup. Subclasses
 * reach the host and toolbar through the protected fields or the getters; the toolbar is null
 * until onViewCreated.
 */
package com.welbelia.fun.oldAnnounce.view.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.oldAnnounce.view.inter.AnnounceContainerView;
import com.welbelia.fun.oldAnnounce.view.inter.AnnounceTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * The base of the announce pages: the host activity (an {@link AnnounceContainerView}) gives the
 * toolbar and does every user and login action for the page.
 */
public abstract class AnnounceBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P>
        implements UserBadAuthorityView<UserInterface> {

    /**
     * Set in onAttach and used by each delegate below; it is protected, so subclasses can also use
     * it directly.
     */
    protected AnnounceContainerView mContainerView;
    /**
     * Null until onViewCreated fetches it from the host.
     */
    protected AnnounceTitleBarView mToolBarManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check runs on attach, so a host of the wrong type fails at once and the message
        // names its class.
        if (!(context instanceof AnnounceContainerView)) {
            throw new RuntimeException(context.getClass().getSimpleName() + " must be a FragmentActivity implementing AnnounceContainerView");
        }
        mContainerView = (AnnounceContainerView) context;
    }

    /** The page becomes the current one and gets a renewed toolbar before the presenter attaches. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mContainerView.setCurrentFragment(this);
        mToolBarManager = mContainerView.getAnnounceToolBarView();
        mToolBarManager.renew();
        // The base class's view setup runs only after the page is registered and the toolbar is in
        // place.
        super.onViewCreated(view, savedInstanceState);
    }

    public AnnounceContainerView getContainerView() {
        return mContainerView;
    }

    public AnnounceTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // The host supplies the user; UserNotLoginException from it passes straight through to the
        // caller.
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
