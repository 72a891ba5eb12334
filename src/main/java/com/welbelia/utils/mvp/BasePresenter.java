/*
 * Keeps the attached view through a WeakReference, so the presenter alone never keeps a view
 * alive; getView returns null after detachView or once the view has been collected. The show
 * helpers check isViewAttached first, so calling them with no view does nothing.
 */
package com.welbelia.utils.mvp;

import android.support.annotation.StringRes;

import java.lang.ref.WeakReference;

/**
 * A presenter holds its view weakly between {@link #attachView} and {@link #detachView}; the
 * show methods do nothing while no view is attached.
 */
public class BasePresenter<V extends BaseView> {
    private WeakReference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    /**
     * retainInstance is not read here; detaching always drops the reference.
     */
    public void detachView(boolean retainInstance) {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * May return null at any time, so callers must allow for null.
     */
    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    public void showInfo(String msg) {
        if (isViewAttached()) {
            getView().showInfo(msg);
        }
    }

    public void showInfo(@StringRes int msgResId) {
        if (isViewAttached()) {
            getView().showInfo(msgResId);
        }
    }

    public void showLoadingDialog() {
        if (isViewAttached()) {
            // The loading dialog opened through this helper is always cancelable.
            getView().showLoadingDialog(true);
        }
    }

    public void dismissLoadingDialog() {
        if (isViewAttached()) {
            getView().dismissLoadingDialog();
        }
    }
}
