package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welbelia.fun.hoaful.impl.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulEditView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Edits the picture of one piece of a local follow-up matter: shows the piece, and stores the
 * drawn picture as that piece's picture.
 */
public class FulPictureEditionPresenter extends BasePresenter<FulEditView> {
    private final String mMatterId;
    private final int mPicturePieceIndex;

    public FulPictureEditionPresenter(String matterId, int picturePieceIndex) {
        mMatterId = matterId;
        mPicturePieceIndex = picturePieceIndex;
    }

    /** Shows the piece: its picture or its text, or the empty page when the matter has no such piece. */
    public void updateUI() {
        if (!isViewAttached()) {
            return;
        }
        List<FulItem> pieces = FulDataManager.sCache.getLocalFulMatter(mMatterId);
        if (pieces == null || mPicturePieceIndex < 0 || mPicturePieceIndex >= pieces.size()) {
            getView().showEmptyUI();
            return;
        }
        FulItem piece = pieces.get(mPicturePieceIndex);
        if (piece.isPicture()) {
            getView().showPictureItemUi(piece);
        } else {
            getView().showTextItemUi(piece.getText());
        }
    }

    /** The piece's picture as it is stored now. */
    public Bitmap getEditingPieceBitmap() {
        List<FulItem> pieces = FulDataManager.sCache.getLocalFulMatter(mMatterId);
        return BitmapFactory.decodeFile(pieces.get(mPicturePieceIndex).getPicturePath());
    }

    /** Stores the picture as the piece's picture, then closes the page; on failure says so. */
    public void submitPicture(final Bitmap picture) {
        showLoadingDialog();
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                List<FulItem> pieces = FulDataManager.sCache.getLocalFulMatter(mMatterId);
                FulItem piece = pieces.get(mPicturePieceIndex);
                piece.setPicturePath(FulDataManager.sCache.savePicture(mMatterId, mPicturePieceIndex, picture));
                FulDataManager.sCache.saveLocalFulMatter(mMatterId, pieces);
                return piece.getPicturePath();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String picturePath) {
                        dismissLoadingDialog();
                        if (isViewAttached()) {
                            getView().closePage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        showInfo(R.string.utils_text_Submission_Failed);
                    }
                });
    }
}
