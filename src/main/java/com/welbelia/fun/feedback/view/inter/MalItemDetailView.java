package com.welbelia.fun.feedback.view.inter;

import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Describe: 报修单中一个事项的详情
 */
public interface MalItemDetailView extends BaseView {

    void showMalItemDetailUi(MalfunctionBean.MalItemBean malItem);

    void showLoadingMalItemDetailUi();

    void showEmptyMalItemDetailUi();

    void showFailMalItemDetailUi();
}
