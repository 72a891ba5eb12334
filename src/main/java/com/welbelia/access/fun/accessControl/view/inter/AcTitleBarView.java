package com.welbelia.access.fun.accessControl.view.inter;

/**
 * The title bar of the access-control pages.
 */
public interface AcTitleBarView {

    /** Makes the bar ready for a new page and returns it. */
    AcTitleBarView init();

    void setTitle(CharSequence title);
}
