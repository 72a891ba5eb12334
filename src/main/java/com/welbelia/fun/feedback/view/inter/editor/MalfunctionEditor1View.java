/*
 * Contract for the first editor step: it merges the detail, item-list, type-list and editing
 * views, and adds showing the step, moving to step two with a malfunction id, and closing.
 */
package com.welbelia.fun.feedback.view.inter.editor;

import com.welbelia.fun.feedback.view.inter.MalTypeListView;
import com.welbelia.fun.feedback.view.inter.MalfunctionDetailView;

/**
 * Describe: 请尽量保持只有 继承 注解 和 方法体
 */

public interface MalfunctionEditor1View extends MalfunctionDetailView,
        MalItemListView,
        MalTypeListView,
        FeedbackDetail4EditingView {
    void showMalfunctionEditor1Ui();

    void showEditor2Page(String mMalfunctionId);

    @Override
    void closePage();
}
