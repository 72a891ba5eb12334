package com.welbelia.fun.loyaltyProgram.stamps.view.inter;

import android.content.Intent;

/**
 * A Stamps page as its activity sees it: the current page gets the back press first and the
 * activity's results.
 */
public interface StampsBaseView {

    /** True when the page took the back press itself. */
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
