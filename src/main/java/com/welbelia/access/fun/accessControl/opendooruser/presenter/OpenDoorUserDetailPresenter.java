/*
 * Runs one request for the user's open-door detail and moves the view through its states: loading
 * first, then detail, empty (a NoSuchElementException) or failed. Both callbacks return at once
 * when no view is attached, so an answer that arrives after detach is dropped and the held bean is
 * not updated. detachView cancels the request in flight.
 */
package com.welbelia.access.fun.accessControl.opendooruser.presenter;

import com.welbelia.access.fun.accessControl.model.AccessServerInterface;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access.fun.accessControl.opendooruser.view.inter.OpenDoorUserDetailView;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Loads the logged-in user's open-door detail. The view reads it through getOpenDoorUserBean
 * after showOpenDoorUserDetailUi; it stays null until the first load succeeds.
 */
public class OpenDoorUserDetailPresenter extends BasePresenter<OpenDoorUserDetailView> {
    private OpenDoorUserBean mOpenDoorUserBean;
    private Subscription mSubscription;

    public void updateOpenDoorUserDetail() {
        // With no view attached, no request starts.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingOpenDoorUserDetailUi();
        mSubscription = AccessServerInterface.getOpenDoorUserDetail(ServerUtil.getBgServerOption())
                .subscribe(new Action1<OpenDoorUserBean>() {
                    @Override
                    public void call(OpenDoorUserBean openDoorUserBean) {
                        // The bean is set only while a view is attached, so a late answer leaves
                        // the previous bean in place.
                        if (!isViewAttached()) {
                            return;
                        }
                        mOpenDoorUserBean = openDoorUserBean;
                        getView().showOpenDoorUserDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // An empty answer keeps the previous bean, and the view is only told that
                        // there is nothing.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyOpenDoorUserDetailUi();
                            return;
                        }
                        // For any other error the view first shows the failed state, then showFail
                        // is given this presenter.
                        getView().showFailOpenDoorUserDetailUi();
                        AccessServerInterface.showFail(throwable, OpenDoorUserDetailPresenter.this);
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stopping the request in flight keeps its callbacks from running after the view is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * This is null until a load succeeds with a view attached, and a later empty or failed load
     * keeps the last bean.
     */
    public OpenDoorUserBean getOpenDoorUserBean() {
        return mOpenDoorUserBean;
    }
}
