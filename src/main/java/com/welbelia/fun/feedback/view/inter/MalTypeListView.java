package com.welbelia.fun.feedback.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * Describe: 报修分类(最多三级)
 */
public interface MalTypeListView extends BaseView {

    /** Level {@code typePosition} (0, 1 or 2) and its classes changed. */
    void showMalTypeListUi(int typePosition);

    void showLoadingMalTypeListUi();

    void showEmptyMalTypeListUi();

    void showFailMalTypeListUi();
}
