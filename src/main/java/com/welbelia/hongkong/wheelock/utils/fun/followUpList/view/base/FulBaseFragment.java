package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.hongkong.wheelock.capri.fun.followUpList.view.base.FulActivity;
import com.welbelia.hongkong.wheelock.capri.fun.followUpList.view.base.FulToolBarManager;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * The parent of the follow-up list pages: they live in FulActivity, which closes them and holds
 * their title bar.
 */
public abstract class FulBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> {

    protected FulActivity mContainerView;
    protected FulToolBarManager mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContainerView = (FulActivity) activity;
        mFragmentManager = mContainerView.getSupportFragmentManager();
    }

    /**
     * The title bar is reset before super.onViewCreated makes the presenter, so each page shows
     * only what it switches on itself.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getToolBarManager();
        mToolBarManager.renew();
        super.onViewCreated(view, savedInstanceState);
    }

    public CaBaseContainerView getContainerView() {
        return mContainerView;
    }

    public FulToolBarManager getToolBarManager() {
        return mToolBarManager;
    }
}
