package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.utils.mvp.BaseView;

/**
 * The page that edits one piece of a follow-up matter.
 */
public interface FulEditView extends BaseView {

    void closePage();

    /** The matter has no such piece. */
    void showEmptyUI();

    void showTextItemUi(String text);

    void showPictureItemUi(FulItem fulItem);
}
