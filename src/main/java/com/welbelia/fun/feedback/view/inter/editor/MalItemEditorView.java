/*
 * View contract for the item editing page: to the shared view, authority and feedback-user
 * contracts it adds showing an item for editing, closing the page and opening picture editing for
 * an image URL.
 */
package com.welbelia.fun.feedback.view.inter.editor;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Describe: 事项编辑页
 */

public interface MalItemEditorView extends BaseView,
        UserBadAuthorityView<UserInterface>,
        FeedbackDetail4EditingView {

    void showMalItemEditorUi(MalfunctionBean.MalItemBean malItem);

    void closePage();

    void showPictureEditUi(String imageUrl);
}
