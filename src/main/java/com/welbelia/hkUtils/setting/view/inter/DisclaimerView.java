package com.welbelia.hkUtils.setting.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * The view that shows the estate's disclaimer.
 */
public interface DisclaimerView extends BaseView {

    void showDisclaimerUi(String disclaimText, String locationName);
}
