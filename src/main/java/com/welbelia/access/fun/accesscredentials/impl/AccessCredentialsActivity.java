package com.welbelia.access.fun.accesscredentials.impl;

import android.content.Context;

import com.welbelia.access.fun.accesscredentials.inter.PreloadAccessCredentialsListView;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsMultiListPresenter;

/**
 * The access credentials' entry for other pages. The credentials page itself is not part of this
 * app; the door-access page lists them.
 */
public class AccessCredentialsActivity {

    /**
     * Loads the logged-in user's first page of credentials ahead, so that the door-access page
     * has them at once. Nothing is shown to the asking page: a failure leaves the kept page.
     */
    public static void preloadingAccessData(Context context, PreloadAccessCredentialsListView view) {
        AccessCredentialsMultiListPresenter.preloadFirstPage();
    }
}
