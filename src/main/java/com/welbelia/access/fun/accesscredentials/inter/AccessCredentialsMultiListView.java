/*
 * These are the states the credentials presenter drives: loading, then the list, an empty list or
 * a failure.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The view of the user's access credentials, a paged list.
 */
public interface AccessCredentialsMultiListView extends BaseView {

    /**
     * From reLoadFirstPage, toResize and isLoadingMore are false, and isFirstLoad is true only
     * when no kept first page was shown first.
     */
    void showLoadingAccessCredentialsListUi(boolean toResize, boolean isFirstLoad, boolean isLoadingMore);
    void showAccessCredentialsListUi();
    void showEmptyAccessCredentialsListUi();
    void showFailAccessCredentialsListUi();

    void showSelectedAccessCredentialsUiAction(AccessCredentialsBean accessCredentialsBean);
}
