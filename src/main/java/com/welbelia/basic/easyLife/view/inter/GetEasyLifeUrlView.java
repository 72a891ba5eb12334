package com.welbelia.basic.easyLife.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * The view that opens the easy-living page once its address is loaded.
 */
public interface GetEasyLifeUrlView extends BaseView {

    void showLoadingGetWebUrlUi();

    void showGetWebUrlSuccUi();

    void showEmptyGetWebUrlUi();

    void showFailGetWebUrlUi();
}
