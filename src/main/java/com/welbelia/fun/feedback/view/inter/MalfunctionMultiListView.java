package com.welbelia.fun.feedback.view.inter;

import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Describe: 用户的报修记录列表
 */
public interface MalfunctionMultiListView extends BaseView,
        FeedbackUserView {

    void showAddNewMalfunctionUi();

    void showMalfunctionListUi();

    void showLoadingMalfunctionListUi(boolean isFirstPage, boolean isUserClickForResh, boolean isShowLoading);

    void showEmptyMalfunctionListUi();

    void showFailMalfunctionListUi();

    void showSelectedMalfunctionUiAction(MalfunctionBean selectedMalfunctionBean);
}
