/*
 * Base for every announce page builder: it fixes the one container view id where each announce
 * page is placed, while each page's Builder supplies create() and getPageTag().
 */
package com.welbelia.fun.oldAnnounce.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.moduleImpl.view.base.CaBaseFragmentBuilder;
import com.welbelia.fun.oldAnnounce.R;

/**
 * Shows an announce page in AnnounceActivity's container.
 */
public abstract class AnnounceFragmentBuilder<F extends Fragment> extends CaBaseFragmentBuilder<F> {

    public AnnounceFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * Every announce page goes into the same container, so no page builder needs to override this.
     */
    @Override
    protected int getContainerResId() {
        return R.id.container_announce_activity_main;
    }
}
