/*
 * Ties every access-control page builder to one container: subclasses supply only the page, and
 * getContainerResId gives the same layout id for all of them.
 */
package com.welbelia.accessImpl.accessControl.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.access.R;
import com.welbelia.Module.moduleImpl.view.base.CaBaseFragmentBuilder;

/**
 * Makes an access-control page and shows it in AccessControlActivity's container.
 */
public abstract class AcFragmentBuilder<F extends Fragment> extends CaBaseFragmentBuilder<F> {

    public AcFragmentBuilder(Context context) {
        super(context);
    }

    public AcFragmentBuilder() {
    }

    @Override
    protected int getContainerResId() {
        // Changing this id moves every access-control page at once.
        return R.id.containerFl_ac_activity_main;
    }
}
