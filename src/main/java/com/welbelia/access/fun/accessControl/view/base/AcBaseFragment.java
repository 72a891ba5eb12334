package com.welbelia.access.fun.accessControl.view.base;

import android.content.Context;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.access.fun.accessControl.view.inter.AcTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * The base of the access-control pages: the title bar is the host activity's, when it has one.
 */
public abstract class AcBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> {
    protected AcTitleBarView mToolBarManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mToolBarManager = context instanceof AcTitleBarView ? (AcTitleBarView) context : null;
    }
}
