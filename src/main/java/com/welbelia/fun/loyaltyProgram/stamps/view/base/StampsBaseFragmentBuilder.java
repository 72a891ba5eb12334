package com.welbelia.fun.loyaltyProgram.stamps.view.base;

import android.content.Context;
import android.os.Parcelable;

import com.welbelia.Module.moduleImpl.view.base.CaBaseFragmentBuilder;
import com.welbelia.fun.loyaltyProgram.impl.R;

/**
 * Makes a Stamps page and shows it in StampsActivity's container. The builders travel to the
 * activity as Parcelable extras, so the activity gives them its Context before display.
 */
public abstract class StampsBaseFragmentBuilder<F extends StampsBaseFragment> extends CaBaseFragmentBuilder<F> implements Parcelable {

    public StampsBaseFragmentBuilder(Context context) {
        super(context);
    }

    public StampsBaseFragmentBuilder() {
    }

    @Override
    protected int getContainerResId() {
        return R.id.container_fl_stamps_activity_main;
    }
}
