/*
 * Presenter for the list of picture items inside one MalfunctionBean, which must be handed in
 * through setMalfunctionBean first. Adding pictures asks the view for a picker limited to the
 * bean's getSurplusItemNum count; the paths come back and, 200 ms later, are appended through
 * FeedbackDataManager. A single new picture goes straight into the item editor at the position the
 * data manager returns, while several are only appended and the list is refreshed. Edits, picture
 * views and confirmed deletions go through the attached view. Each refresh also re-decides whether
 * the add button is shown by comparing the item count with MalfunctionBean.MAX_ITEM_NUM.
 */
package com.welbelia.fun.feedback.presenter.editor;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.welbelia.fun.feedback.model.FeedbackDataManager;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.view.inter.editor.MalItemListView;
import com.welbelia.fun.malfunction.R;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Subscription;

public class MalItemListPresenter extends BasePresenter<MalItemListView> {

    //--------------------------------------------------------------------------------
    //-------------- 业务相关 --------------------------------------------------------
    private MalfunctionBean mMalfunctionBean;

    private Subscription mSubscription;
    //-------------- 业务相关 --------------------------------------------------------
    //--------------------------------------------------------------------------------

    //--------------------------------------------------------------------------------
    //-------------- life cycle ----------------------------------------------------
    @Override
    public void attachView(MalItemListView view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if ((mSubscription != null) && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
    //-------------- life cycle ----------------------------------------------------
    //--------------------------------------------------------------------------------

    public void setMalfunctionBean(MalfunctionBean malfunctionBean) {
        this.mMalfunctionBean = malfunctionBean;
    }

    /**
     * Hands the picker the bean's getSurplusItemNum count, so how many paths can come back depends
     * on that value. The chosen paths arrive through the AddPictureListener callback.
     */
    public void addPictureItem() {
        if (mMalfunctionBean == null) {
            return;
        }
        final int surplusItemNum = mMalfunctionBean.getSurplusItemNum();
        getView().showPickMultiPictureUi(surplusItemNum, new MalItemListView.AddPictureListener() {
            @Override
            public void onImgPathReturn(final ArrayList<String> list) {
                // 延迟200毫秒后处理返回的图片路径
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editPictureMatter4NewMulti(list);
                    }
                }, 200);
            }
        });
    }

    private void editPictureMatter4NewMulti(ArrayList<String> list) {
        // A null or empty result does nothing. Exactly one picture opens the item editor. Two or
        // more are all appended and, while a view is attached, the list is refreshed, with no
        // editor opened.
        if ((list == null) || (list.size() <= 0)) {
            return;
        } else if (list.size() == 1) {
            editPictureMatter4NewOne(list.get(0));
            return;
        }
        for (String img : list) {
            FeedbackDataManager.createPicture2Matter(mMalfunctionBean, img);
        }
        if (!isViewAttached()) {
            return;
        }
        updateMalItemList();
    }

    /**
     * createPicture2Matter appends the picture and returns the new item's position, and the editor
     * opens on that position. For example, a bean with two items would get the new one at the
     * position the manager reports, likely index 2.
     */
    public void editPictureMatter4NewOne(final String imgUrl) {
        final MalfunctionBean oldMalfunctionBean = mMalfunctionBean;
        final int position = FeedbackDataManager.createPicture2Matter(mMalfunctionBean, imgUrl);
        // With no view attached, the picture is still added to the bean but no editor is opened.
        if (!isViewAttached()) {
            return;
        }
        getView().showItemEditionUi(oldMalfunctionBean.getMalfunctionId(), position);
    }

    public void editItem8position(int position) {
        final String malId = mMalfunctionBean.getMalfunctionId();
        getView().showItemEditionUi(malId, position);
    }

    /**
     * The item is removed only when the positive button is pressed. The negative button has a null
     * listener, so it just closes the dialog. After the removal the list and the add button are
     * refreshed so both match the new count.
     */
    public void deleteItem8Position(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext())
                .setTitle(R.string.malfunction_確認删除)
                .setPositiveButton(R.string.malfunction_hs_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FeedbackDataManager.removePicture4Matter(mMalfunctionBean, position);
                        updateMalItemList();
                    }
                }).setNegativeButton(R.string.util_text_cancel, null);
        getView().showDialog(builder);
    }

    /**
     * Any exception, such as a null bean or an index past the end, yields null. For example,
     * position 5 in a three-item list returns null instead of throwing.
     */
    public MalfunctionBean.MalItemBean getMalItem8position(int position) {
        try {
            return mMalfunctionBean.getMalfunctionImage().get(position);
        } catch (Exception e) {
            return null;
        }
    }


    //--------------------------------------------------------------------------------
    public void editPicture8position(int position) {
        MalfunctionBean.MalItemBean reqMalItem = getMalItem8position(position);
        getView().showPictureEditUi(reqMalItem.getLocalImageUrl());
    }

    //--------------------------------------------------------------------------------
    public int getMalItemListSize() {
        // A missing bean is caught and reported as zero items, so the list can ask for its size
        // before setMalfunctionBean runs.
        try {
            return mMalfunctionBean.getItemListCount();
        } catch (Exception e) {
            return 0;
        }
    }

    //--------------------------------------------------------------------------------
    public void updateMalItemList() {
        //刷新items list ui
        getView().updateMalItemListUi();
        //控制 maler addition button
        updateMalItemAdditionUi();
    }

    /**
     * The add button stays visible only while the count is below MAX_ITEM_NUM. A list holding
     * exactly MAX_ITEM_NUM items hides it, and one item fewer shows it again.
     */
    private void updateMalItemAdditionUi() {
        final int malItemListSize = mMalfunctionBean.getItemListCount();
        getView().showMalItemAdditionUi(malItemListSize < MalfunctionBean.MAX_ITEM_NUM);
    }
}
