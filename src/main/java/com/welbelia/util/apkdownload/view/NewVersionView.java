package com.welbelia.util.apkdownload.view;

import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;

/**
 * Offers a newer version; the listener hears when the user takes it.
 */
public interface NewVersionView {

    void showNewVersion(ApkUpdateInfo info, String description, Listener listener);

    interface Listener {
        void onUpdate();
    }
}
