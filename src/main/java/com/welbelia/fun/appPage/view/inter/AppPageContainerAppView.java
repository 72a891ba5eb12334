package com.welbelia.fun.appPage.view.inter;

/**
 * A view that can open an app page by its URL (App://com.welbelia.local/&lt;module&gt;/&lt;page&gt;).
 */
public interface AppPageContainerAppView {

    void startAppPage(String url);
}
