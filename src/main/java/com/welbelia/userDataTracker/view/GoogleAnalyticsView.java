package com.welbelia.userDataTracker.view;

import com.welbelia.utils.mvp.BaseView;

/**
 * A view that sends usage events to the analytics tracker.
 */
public interface GoogleAnalyticsView extends BaseView {

    void sendTracker(String category, String action, String label, int value);
}
