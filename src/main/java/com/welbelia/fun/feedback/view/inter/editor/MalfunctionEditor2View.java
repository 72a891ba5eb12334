/*
 * Contract for the second editor step: the detail and editing views plus showing the step and
 * closing it.
 */
package com.welbelia.fun.feedback.view.inter.editor;

import com.welbelia.fun.feedback.view.inter.MalfunctionDetailView;

/**
 * Describe: 请尽量保持只有 继承 注解 和 方法体
 */

public interface MalfunctionEditor2View extends MalfunctionDetailView,
        FeedbackDetail4EditingView {
    void showMalfunctionEditor2Ui();

    void closePage();
}
