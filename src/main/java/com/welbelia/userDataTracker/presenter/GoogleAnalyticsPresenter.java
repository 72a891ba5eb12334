package com.welbelia.userDataTracker.presenter;

import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * The presenter of a view that sends usage events to the analytics tracker.
 */
public class GoogleAnalyticsPresenter<V extends GoogleAnalyticsView> extends BasePresenter<V> {
}
