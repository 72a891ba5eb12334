package com.welbelia.basic.fun.main.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welbelia.Module.moduleImpl.view.base.CaBaseFragmentBuilder;

/**
 * Shows the main screen's pages in {@link MainActivity#mContainerResID}.
 */
public abstract class MainFragmentBuilder<F extends Fragment> extends CaBaseFragmentBuilder<F> {
    private final Context mContext;

    public MainFragmentBuilder(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getContainerResId() {
        return MainActivity.mContainerResID;
    }

    /** Puts a new page in the container, as the first page on the back stack, and returns it. */
    public F displayV2() {
        F fragment = create();
        ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                .replace(getContainerResId(), fragment, getPageTag())
                .addToBackStack(getPageTag())
                .commitAllowingStateLoss();
        return fragment;
    }
}
