package com.welbelia.fun.feedback.view.inter.editor;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

/**
 * Describe: 报修单的图片事项列表
 */
public interface MalItemListView extends BaseView {

    Context getContext();

    void showDialog(AlertDialog.Builder builder);

    /** Lets the user pick up to {@code pickCnt} pictures; the paths come back to the listener. */
    void showPickMultiPictureUi(int pickCnt, AddPictureListener addPictureListener);

    void showItemEditionUi(String malfunctionId, int position);

    void showPictureEditUi(String path);

    void updateMalItemListUi();

    void showMalItemAdditionUi(boolean canAdd);

    void closePage();

    interface AddPictureListener {
        void onImgPathReturn(ArrayList<String> list);
    }
}
