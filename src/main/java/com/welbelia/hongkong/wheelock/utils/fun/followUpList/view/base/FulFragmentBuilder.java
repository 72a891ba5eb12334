/*
 * Builders for the follow-up list pages extend this class and supply create and getPageTag. It
 * fixes the container id that CaBaseFragmentBuilder places their pages into.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.moduleImpl.view.base.CaBaseFragmentBuilder;
import com.welbelia.fun.hoaful.impl.R;

/**
 * Shows a follow-up list page in the follow-up list activity's container.
 */
public abstract class FulFragmentBuilder<F extends Fragment> extends CaBaseFragmentBuilder<F> {

    public FulFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResId() {
        return R.id.container_ful_activity_main;
    }
}
