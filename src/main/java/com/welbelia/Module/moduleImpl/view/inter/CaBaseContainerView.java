package com.welbelia.Module.moduleImpl.view.inter;

/**
 * The activity that hosts a module's pages.
 */
public interface CaBaseContainerView {

    /** Closes the current page: the previous one shows, or the activity ends after the first. */
    void pageBack();
}
