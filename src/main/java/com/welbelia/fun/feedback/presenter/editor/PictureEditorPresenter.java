package com.welbelia.fun.feedback.presenter.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welbelia.fun.feedback.impl.R;
import com.welbelia.fun.feedback.view.inter.editor.PictureEditorView;
import com.welbelia.utils.mvp.BasePresenter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Draws over the picture of one item: the picture file the item points at is read, and the drawn
 * picture is written back over it, so the item shows it from then on.
 */
public class PictureEditorPresenter extends BasePresenter<PictureEditorView> {

    private final String mImagePath;
    private Subscription mSubscription;

    public PictureEditorPresenter(String imagePath) {
        mImagePath = imagePath;
    }

    public void updateUI() {
        if (isViewAttached()) {
            getView().showPictureEditorUi();
        }
    }

    public Bitmap getEditingPieceBitmap() {
        return BitmapFactory.decodeFile(mImagePath);
    }

    public void submitPicture(Observable<Bitmap> bitmapObservable) {
        mSubscription = bitmapObservable
                .map(new Func1<Bitmap, String>() {
                    @Override
                    public String call(Bitmap bitmap) {
                        try (OutputStream out = new FileOutputStream(mImagePath)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        return mImagePath;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String path) {
                        dismissLoadingDialog();
                        if (isViewAttached()) {
                            getView().closePage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        showInfo(R.string.feedback_toast_save_picture_failed);
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
