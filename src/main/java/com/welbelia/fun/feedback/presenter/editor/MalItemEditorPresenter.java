/*
 * Loads the record being edited through a child MalfunctionDetail4EditingPresenter and picks the
 * item at mItemIndex from it. Any missing item or failed load closes the page. The child is
 * attached and detached together with this presenter, and updateMalItemEditor only starts its
 * load. The edit methods then work on mMalItem and do nothing until it is set.
 */
package com.welbelia.fun.feedback.presenter.editor;

import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.view.inter.editor.MalItemEditorView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * One picture item of the record being edited: its description and, through the picture editor,
 * its picture. The description typed is kept in the item at once, so it survives a visit to the
 * picture editor; confirming closes the page.
 */
public class MalItemEditorPresenter extends BasePresenter<MalItemEditorView> {

    private final int mItemIndex;
    /**
     * Does the loading; its listener fills mMalItem.
     */
    private final MalfunctionDetail4EditingPresenter mDetail4EditingPresenter;
    private MalfunctionBean.MalItemBean mMalItem;

    public MalItemEditorPresenter(String malfunctionId, int itemIndex) {
        mItemIndex = itemIndex;
        mDetail4EditingPresenter = new MalfunctionDetail4EditingPresenter(malfunctionId)
                .setListener(new MalfunctionDetail4EditingPresenter.OnMalfunctionDetailListener() {
                    @Override
                    public void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean) {
                        // Example: with 2 items, index 1 is found, while index 2 or -1 gives null
                        // and the page closes.
                        boolean hasItem = mItemIndex >= 0 && mItemIndex < malfunctionBean.getItemListCount();
                        // Set before the attach check, so the item is known even if the view left
                        // during the load.
                        mMalItem = hasItem ? malfunctionBean.getMalfunctionImage().get(mItemIndex) : null;
                        if (!isViewAttached()) {
                            return;
                        }
                        if (mMalItem == null) {
                            getView().closePage();
                        } else {
                            getView().showMalItemEditorUi(mMalItem);
                        }
                    }

                    @Override
                    public void onGetMalfunctionDetailFail(Throwable throwable) {
                        if (isViewAttached()) {
                            getView().closePage();
                        }
                    }
                });
    }

    @Override
    public void attachView(MalItemEditorView view) {
        super.attachView(view);
        // The child gets the same view, so its load reports while this page is shown.
        mDetail4EditingPresenter.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        mDetail4EditingPresenter.detachView(retainInstance);
    }

    public void updateMalItemEditor() {
        // The result arrives in the listener set in the constructor.
        mDetail4EditingPresenter.updateMalfunctionDetail();
    }

    public void changeItemContent(String content) {
        // Raw text is stored as typed; only confirmMatter trims it.
        if (mMalItem != null) {
            mMalItem.setContent(content);
        }
    }

    public void editPicture() {
        if (mMalItem != null && isViewAttached()) {
            getView().showPictureEditUi(mMalItem.getLocalImageUrl());
        }
    }

    public void confirmMatter(String content) {
        if (mMalItem == null || !isViewAttached()) {
            return;
        }
        // Trimmed here, so leading and trailing spaces never stay in the confirmed description.
        mMalItem.setContent(content.trim());
        getView().closePage();
    }
}
