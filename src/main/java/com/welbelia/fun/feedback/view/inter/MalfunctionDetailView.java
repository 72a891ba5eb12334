package com.welbelia.fun.feedback.view.inter;

import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Describe: 报修单详情
 */
public interface MalfunctionDetailView extends BaseView,
        FeedbackUserView {

    void showMalfunctionDetailUi(MalfunctionBean malfunctionBean);

    void showLoadingMalfunctionDetailUi();

    /** The server has no such record of the user. */
    void showEmptyMalfunctionDetailUi();

    void showFailMalfunctionDetailUi();
}
