package com.welbelia.fun.feedback.presenter;

import com.welbelia.fun.feedback.model.MalfunctionMainManager;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.view.inter.MalItemDetailView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * One item of a record whose detail was loaded by the record's detail page; the item detail has
 * no request of its own.
 */
public class MalItemDetailPresenter extends BasePresenter<MalItemDetailView> {

    private final String mMalfunctionId;
    private final int mItemIndex;

    public MalItemDetailPresenter(String malfunctionId, int itemIndex) {
        mMalfunctionId = malfunctionId;
        mItemIndex = itemIndex;
    }

    public void updateMalItemDetail() {
        if (!isViewAttached()) {
            return;
        }
        MalfunctionBean malfunctionBean = MalfunctionMainManager.sFeedbackDataManager.getBuzObjDetail8Cache(mMalfunctionId);
        if (malfunctionBean == null || mItemIndex < 0 || mItemIndex >= malfunctionBean.getItemListCount()) {
            getView().showEmptyMalItemDetailUi();
            return;
        }
        getView().showMalItemDetailUi(malfunctionBean.getMalfunctionImage().get(mItemIndex));
    }
}
