package com.welbelia.access.other.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * A page that shows the access-control settings information.
 */
public interface GetAccessSettingsInfoView extends BaseView {
}
