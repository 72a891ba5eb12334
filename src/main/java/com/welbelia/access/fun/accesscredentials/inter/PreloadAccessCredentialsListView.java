package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * A page that preloads the user's access credentials (AccessCredentialsActivity.preloadingAccessData).
 */
public interface PreloadAccessCredentialsListView extends BaseView {
}
