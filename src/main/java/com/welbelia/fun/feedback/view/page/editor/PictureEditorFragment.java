/*
 * Image annotation page that loads one picture into a HandWrite drawing view and lets the user
 * draw on it. Drawing starts only after an edit prompt is tapped, and the page offers undo, redo
 * and a red, yellow or green pen. On confirm, the drawn bitmap goes to the presenter. The image
 * path travels from Builder into the fragment arguments, and createPresenter builds the presenter
 * from it. After views are bound and wired, onViewCreated asks the presenter for updateUI, and
 * showPictureEditorUi shows the presenter's bitmap with editing off.
 */
package com.welbelia.fun.feedback.view.page.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.feedback.impl.R;
import com.welbelia.fun.feedback.presenter.editor.PictureEditorPresenter;
import com.welbelia.fun.feedback.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.feedback.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.feedback.view.inter.editor.PictureEditorView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.HandWrite;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.SkinManager;

import rx.Observable;
import rx.Subscriber;

public class PictureEditorFragment
        extends MalfunctionBaseFragment<PictureEditorView, PictureEditorPresenter>
        implements PictureEditorView {

    public static final String PAGE_TAG = PictureEditorFragment.class.getSimpleName();

    /**
     * Key under which Builder stores the image path and createPresenter reads it back.
     */
    public static final String ARG_IMAGE_PATH = "arg_MatterId";
    public static final String ARG_PICTURE_PIECE_INDEX = "arg_PicturePieceIndex";

    Button mConfirmBtn;

    /**
     * Drawing surface holding the picture, the strokes and the pen color; the undo, redo and color
     * handlers below all act on it.
     */
    private HandWrite mHandWrite;
    private ImageView mPreviousStep, mNextStep;
    private TextView mClickEdit;
    /**
     * Color swatches; the chosen one gets its shaped background and the other two turn
     * transparent, marking the current pen.
     */
    private View mRedColor, mYellowColor, mGreenColor;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feedback_fragment_edit_image, container, false);
    }

    @Override
    public PictureEditorPresenter createPresenter() {
        // Arguments are set only by Builder.create, so the page must be opened through Builder or
        // getArguments returns null here.
        String imagePath = getArguments().getString(ARG_IMAGE_PATH);
        return new PictureEditorPresenter(imagePath);
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("意见回馈图片编辑页");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("意见回馈图片编辑页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // The presenter refresh comes after views are found and listeners are wired, since
        // showPictureEditorUi writes into mHandWrite.
        presenter.updateUI();
    }

    private void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
        // These views are looked up in the activity's hierarchy, so they must be there once this
        // fragment's view exists; the swatches below come from the fragment's own view.
        mHandWrite = (HandWrite) getActivity().findViewById(R.id.hand_write);
        mPreviousStep = (ImageView) getActivity().findViewById(R.id.previous_step);
        mNextStep = (ImageView) getActivity().findViewById(R.id.next_step);
        mClickEdit = (TextView) getActivity().findViewById(R.id.click_to_edit);
        mConfirmBtn = (Button) getActivity().findViewById(R.id.confirmBtn_malfunction_fragment_edit_image);

        mRedColor = view.findViewById(R.id.redColor_feedback_fragment_edit_image);
        mYellowColor = view.findViewById(R.id.yellowColor_feedback_fragment_edit_image);
        mGreenColor = view.findViewById(R.id.greenColor_feedback_fragment_edit_image);
    }

    @Override
    public void closePage() {
        // Leaves the page through the activity's back handling, exactly as a back press would.
        getActivity().onBackPressed();
    }

    @Override
    public void showPictureEditorUi() {
        Bitmap editingPieceBitmap = presenter.getEditingPieceBitmap();
        mHandWrite.setPicture(editingPieceBitmap);
        // Editing starts disabled; only tapping the click-to-edit prompt turns it on.
        mHandWrite.setEditEnable(false);
    }

    private void initUI() {
        SkinManager.getInstance().register(getActivity());//SDK 换肤
        mToolBarManager.setTitle(getActivity().getString(R.string.malfunction_edit_images));
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog appears before the submission starts.
                showLoadingDialog(true);

                // The bitmap is read from mHandWrite when the presenter subscribes, not at click
                // time, and on whatever thread that subscription runs, so strokes made in between
                // are included.
                Observable<Bitmap> bitmapObservable = Observable.create(new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(Subscriber<? super Bitmap> subscriber) {
                        subscriber.onNext(mHandWrite.getBitmap());
                        subscriber.onCompleted();
                    }
                });

                presenter.submitPicture(bitmapObservable);
            }
        });
        mClickEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the prompt and enables drawing on the loaded picture.
                mClickEdit.setVisibility(View.GONE);
                mHandWrite.setEditEnable(true);
            }
        });
        mPreviousStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undo and next_do step backward and forward through HandWrite's drawing steps.
                mHandWrite.undo();
            }
        });
        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandWrite.next_do();
            }
        });

        // Debounced so rapid taps don't repeat the switch; each swatch handler highlights itself,
        // clears the other two to transparent and sets the matching pen color.
        mYellowColor.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                mRedColor.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                mGreenColor.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                mYellowColor.setBackgroundResource(R.drawable.feedback_shape_yellow_rectangle);

                mHandWrite.setPaintColorAsYellow();
            }
        });
        mRedColor.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                mGreenColor.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                mRedColor.setBackgroundResource(R.drawable.feedback_shape_red_rectangle);
                mYellowColor.setBackgroundColor(getResources().getColor(android.R.color.transparent));

                mHandWrite.setPaintColorAsRed();
            }
        });
        mGreenColor.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                mGreenColor.setBackgroundResource(R.drawable.feedback_shape_green_rectangle);
                mRedColor.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                mYellowColor.setBackgroundColor(getResources().getColor(android.R.color.transparent));

                mHandWrite.setPaintColorAsGreen();
            }
        });
    }

    private void initArgs() {

    }

    /**
     * Carries the image path into the fragment arguments; getPageTag gives the class's simple
     * name.
     */
    public static class Builder
            extends MalfunctionFragmentBuilder<PictureEditorFragment> {

        private String mImagePath;

        public Builder(Context context, String lImagePath) {
            super(context);
            this.mImagePath = lImagePath;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public PictureEditorFragment create() {
            PictureEditorFragment fragment = new PictureEditorFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_IMAGE_PATH, mImagePath);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
