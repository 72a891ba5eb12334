package com.welbelia.fun.feedback.view.inter.editor;

import com.welbelia.fun.feedback.view.inter.FeedbackUserView;
import com.welbelia.utils.mvp.BaseView;

/**
 * Describe: 可编辑的投诉详情
 */

public interface FeedbackDetail4EditingView extends BaseView,
        FeedbackUserView {

}
