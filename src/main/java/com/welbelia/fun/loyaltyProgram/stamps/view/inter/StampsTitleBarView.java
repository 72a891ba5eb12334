package com.welbelia.fun.loyaltyProgram.stamps.view.inter;

/**
 * The Stamps activity's title bar as the pages use it.
 */
public interface StampsTitleBarView {

    StampsTitleBarView setTitle(int titleResId);

    StampsTitleBarView setTitle(String title);
}
