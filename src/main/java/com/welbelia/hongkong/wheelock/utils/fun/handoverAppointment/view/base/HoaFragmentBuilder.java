/*
 * Builds handover appointment pages and places them in the host activity's
 * container_fl_hoa_activity_main frame; that container id is the only thing it changes from the
 * base builder.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.moduleImpl.view.base.CaBaseFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.R;

/**
 * Shows a handover appointment page in the host activity's container.
 */
public abstract class HoaFragmentBuilder<F extends Fragment> extends CaBaseFragmentBuilder<F> {

    public HoaFragmentBuilder() {
    }

    public HoaFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResId() {
        return R.id.container_fl_hoa_activity_main;
    }
}
