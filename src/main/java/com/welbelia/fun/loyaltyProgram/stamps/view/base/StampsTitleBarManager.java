/*
 * Wraps one Toolbar and the Context used to resolve string resources. init() sets the appcompat
 * back arrow and returns this, so it chains with setTitle; both setTitle forms also return this.
 * The resource form looks up the string and hands it to the String form.
 */
package com.welbelia.fun.loyaltyProgram.stamps.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;

import com.welbelia.fun.loyaltyProgram.stamps.view.inter.StampsTitleBarView;

/**
 * Shows the page titles on the Stamps activity's toolbar, with a back arrow.
 */
public class StampsTitleBarManager implements StampsTitleBarView {

    private final Context mContext;
    private final Toolbar mToolbar;

    public StampsTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
    }

    public StampsTitleBarManager init() {
        // Only the icon is set here; this class attaches no click listener.
        mToolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        return this;
    }

    @Override
    public StampsTitleBarManager setTitle(int titleResId) {
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public StampsTitleBarManager setTitle(String title) {
        mToolbar.setTitle(title);
        return this;
    }
}
