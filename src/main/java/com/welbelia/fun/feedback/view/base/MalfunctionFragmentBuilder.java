package com.welbelia.fun.feedback.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.moduleImpl.view.base.CaBaseFragmentBuilder;
import com.welbelia.fun.feedback.view.inter.MalfunctionContainerView;

/**
 * Shows the module's pages in the container of the activity implementing MalfunctionContainerView.
 */
public abstract class MalfunctionFragmentBuilder<F extends Fragment> extends CaBaseFragmentBuilder<F> {

    public MalfunctionFragmentBuilder(Context context) {
        super(context);
    }

    public MalfunctionFragmentBuilder() {
    }

    @Override
    protected int getContainerResId() {
        return MalfunctionContainerView.mContainerResID;
    }
}
