/*
 * Drives the door information list view from one server request. updateOpenDoorInfoList shows
 * loading, asks with the background server option, and then tells the view whether the list
 * loaded, came back empty or failed. The view reads the list through getOpenDoorInfoBeanList after
 * showOpenDoorInfoListUi. detachView cancels the request in flight.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.presenter;

import com.welbelia.access.fun.accessControl.model.AccessServerInterface;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access.fun.accessControl.opendoorinfo.view.inter.OpenDoorInfoListView;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Loads the door information list: the doors of the user's bookings that have not ended. An empty
 * answer empties the list; a failed one keeps the list before it.
 */
public class OpenDoorInfoListPresenter extends BasePresenter<OpenDoorInfoListView> {
    private List<OpenDoorInfoBean> mOpenDoorInfoBeanList = new ArrayList<>();
    private Subscription mSubscription;

    public void updateOpenDoorInfoList() {
        // With no view there is nothing to show loading on, so no request starts.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingOpenDoorInfoListUi();
        mSubscription = AccessServerInterface.getOpenDoorInfoList(ServerUtil.getBgServerOption())
                .subscribe(new Action1<ArrayList<OpenDoorInfoBean>>() {
                    @Override
                    public void call(ArrayList<OpenDoorInfoBean> openDoorInfoBeans) {
                        // The list is stored even when the view has gone, so a later reader sees
                        // the newest answer.
                        mOpenDoorInfoBeanList = openDoorInfoBeans;
                        if (isViewAttached()) {
                            getView().showOpenDoorInfoListUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // NoSuchElementException is the empty-answer case, and it clears the list
                        // whether or not a view is attached.
                        if (throwable instanceof NoSuchElementException) {
                            mOpenDoorInfoBeanList = new ArrayList<>();
                            if (isViewAttached()) {
                                getView().showEmptyOpenDoorInfoListUi();
                            }
                            return;
                        }
                        // Any other error leaves the list as it was, and showFail runs only while
                        // a view is attached.
                        if (isViewAttached()) {
                            getView().showFailOpenDoorInfoListUi();
                            AccessServerInterface.showFail(throwable, OpenDoorInfoListPresenter.this);
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Only the last request is held, and unsubscribing it stops its callbacks after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * This returns the held list itself, not a copy, and each answer replaces it rather than
     * changing it.
     */
    public List<OpenDoorInfoBean> getOpenDoorInfoBeanList() {
        return mOpenDoorInfoBeanList;
    }
}
