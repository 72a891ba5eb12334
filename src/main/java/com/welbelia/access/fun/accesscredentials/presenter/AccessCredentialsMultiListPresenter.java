/*
 * One static first page is shared by every instance and by preloadFirstPage, and only all-doors
 * requests (empty door id) fill it. Each instance also holds its own list, which the view reads
 * after each show call. reLoadFirstPage shows the kept page at once when the list is for every
 * door, then always asks the server for page 1 and replaces the list with the answer. detachView
 * cancels the reload in flight.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import android.content.Context;

import com.welbelia.access.fun.accessControl.model.AccessServerInterface;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsMultiListView;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Loads the user's access credentials, page by page. The first page of every door is kept once
 * loaded (preloadFirstPage loads it ahead), so that a new list shows it at once while it reloads.
 */
public class AccessCredentialsMultiListPresenter extends BasePresenter<AccessCredentialsMultiListView> {
    /**
     * It is static so it outlives the presenters: null until the first all-doors load answers, and
     * empty after an empty answer.
     */
    private static List<AccessCredentialsBean> sFirstPage;

    /**
     * An empty string means every door, and the value must not be null because isEmpty is called
     * on it.
     */
    private final String mDoorId;
    private List<AccessCredentialsBean> mAccessCredentialsList = new ArrayList<>();
    private Subscription mSubscription;

    /**
     * @param doorId  only this door's credentials; empty for every door
     * @param context the page's context (not kept)
     */
    public AccessCredentialsMultiListPresenter(String doorId, Context context) {
        mDoorId = doorId;
    }

    private static Observable<ArrayList<AccessCredentialsBean>> loadFirstPage(String doorId) {
        // This always asks for page 1 of the given door, on the background server option.
        return AccessServerInterface.getAccessCredentialsList(ServerUtil.getBgServerOption(), doorId, 1);
    }

    /** Loads the first page of every door into the kept first page; failures are left silent. */
    public static Subscription preloadFirstPage() {
        return loadFirstPage("").subscribe(new Action1<ArrayList<AccessCredentialsBean>>() {
            @Override
            public void call(ArrayList<AccessCredentialsBean> accessCredentialsBeans) {
                sFirstPage = accessCredentialsBeans;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An empty answer stores an empty page, while any other failure keeps what was
                // kept, which may still be null.
                sFirstPage = throwable instanceof NoSuchElementException ? new ArrayList<AccessCredentialsBean>() : sFirstPage;
            }
        });
    }

    public void reLoadFirstPage() {
        if (!isViewAttached()) {
            return;
        }
        // Only an all-doors list may use the kept page, since that page holds every door's
        // credentials. For example, door id "" with a kept page of 5 shows those 5 at once, then
        // loading with isFirstLoad false, while door id "D1" shows loading with isFirstLoad true.
        boolean preloaded = mDoorId.isEmpty() && sFirstPage != null;
        if (preloaded) {
            // The kept list object is shared here, not copied.
            mAccessCredentialsList = sFirstPage;
            getView().showAccessCredentialsListUi();
        }
        getView().showLoadingAccessCredentialsListUi(false, !preloaded, false);
        // The request runs even after the kept page is shown, so the shown page is refreshed.
        mSubscription = loadFirstPage(mDoorId).subscribe(new Action1<ArrayList<AccessCredentialsBean>>() {
            @Override
            public void call(ArrayList<AccessCredentialsBean> accessCredentialsBeans) {
                // Only an all-doors answer refreshes the kept page, so a one-door list never
                // overwrites it, and this runs even when no view is attached.
                if (mDoorId.isEmpty()) {
                    sFirstPage = accessCredentialsBeans;
                }
                mAccessCredentialsList = accessCredentialsBeans;
                if (isViewAttached()) {
                    getView().showAccessCredentialsListUi();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On error with no view attached nothing changes, not even the list.
                if (!isViewAttached()) {
                    return;
                }
                // An empty answer clears this list but, unlike preloadFirstPage, leaves the kept
                // page as it was.
                if (throwable instanceof NoSuchElementException) {
                    mAccessCredentialsList = new ArrayList<>();
                    getView().showEmptyAccessCredentialsListUi();
                    return;
                }
                // Other errors keep whatever list was shown, the kept page included.
                getView().showFailAccessCredentialsListUi();
                AccessServerInterface.showFail(throwable, AccessCredentialsMultiListPresenter.this);
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // This stops only the reload's callbacks, since the preloadFirstPage subscription is not
        // held here.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * This is the held list itself, and after a preloaded show it is the same object as the kept
     * page.
     */
    public List<AccessCredentialsBean> getAccessCredentialsList() {
        return mAccessCredentialsList;
    }
}
