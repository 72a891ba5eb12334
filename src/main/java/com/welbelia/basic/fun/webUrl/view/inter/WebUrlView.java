package com.welbelia.basic.fun.webUrl.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.webUrl.bean.WebUrlBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The view of a web page address the server gives.
 */
public interface WebUrlView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showWebUrlDetailUi(WebUrlBean webUrlBean);

    void showEmptyWebUrlDetailUi();

    void showFailWebUrlDetailUi();
}
