/*
 * Lets the user draw over one picture piece of a matter, then submit the result. Builder stores
 * the matter id and piece index as arguments, and createPresenter reads them to build a
 * FulPictureEditionPresenter. Once the view exists, onViewCreated finds the widgets and wires the
 * toolbar, buttons and colour swatches, and only then calls presenter.updateUI. The fragment acts
 * as the presenter's FulEditView: showPictureItemUi loads the piece bitmap with drawing turned off
 * until the user taps the overlay. Confirm sends the HandWrite bitmap to the presenter, and page
 * start and end are reported to Umeng analytics.
 */
package com.welbelia.hongkong.wheelock.capri.fun.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welbelia.fun.hoaful.impl.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulPictureEditionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulEditView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.HandWrite;
import com.umeng.analytics.MobclickAgent;

public class FulEditionFragment extends FulBaseFragment<FulEditView, FulPictureEditionPresenter> implements FulEditView {
    public static final String PAGE_TAG = FulEditionFragment.class.getSimpleName();
    public static final String ARG_MATTER_ID = "arg_MatterId";
    public static final String ARG_PICTURE_PIECE_INDEX = "arg_PicturePieceIndex";
    HandWrite mHandWrite;
    ImageView mPreviousStep;
    ImageView mNextStep;
    private View mYellowColor;
    LinearLayout mClickEditLl;
    Button mClickEditBtn;
    Button mConfirmBtn;
    private View mRedColor;
    private View mGreenColor;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * 数据相关操作
     */
    private void dataAction() {
        initArgs();
    }

    private void initArgs() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_fragment_edit_image, container, false);
    }

    @Override
    public FulPictureEditionPresenter createPresenter() {
        // getArguments is null unless the arguments were set, as Builder.create does. Creating
        // this fragment any other way makes this line throw.
        String matterId = getArguments().getString(ARG_MATTER_ID);
        // A missing index reads as 0, the first piece.
        int picturePieceIndex = getArguments().getInt(ARG_PICTURE_PIECE_INDEX);
        return new FulPictureEditionPresenter(matterId, picturePieceIndex);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getView is non-null from this point on, which findViews relies on through uiAction.
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Must run after uiAction, because view callbacks such as showPictureItemUi use
        // mHandWrite, which findViews assigns.
        presenter.updateUI();
    }


    /**
     * 页面相关操作
     */
    private void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * find Views
     *
     * @param view
     */
    private void findViews(View view) {
        mHandWrite = (HandWrite) view.findViewById(R.id.hand_write);
        mPreviousStep = (ImageView) view.findViewById(R.id.previous_step);
        mNextStep = (ImageView) view.findViewById(R.id.next_step);
        mClickEditLl = (LinearLayout) view.findViewById(R.id.click2EditLl_ful_fragment_edit_image);
        mClickEditBtn = (Button) view.findViewById(R.id.click2EditBtn_ful_fragment_edit_image);
        mGreenColor = view.findViewById(R.id.greenColor_ful_fragment_edit_image);
        mRedColor = view.findViewById(R.id.redColor_ful_fragment_edit_image);
        mYellowColor = view.findViewById(R.id.yellowColor_ful_fragment_edit_image);
        mConfirmBtn = (Button) view.findViewById(R.id.confirmBtn_ful_fragment_edit_image);
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void showEmptyUI() {
    }

    @Override
    public void showTextItemUi(String text) {
    }

    @Override
    public void showPictureItemUi(FulItem fulItem) {
        // Drawing stays disabled until the user taps the overlay, so a stray touch can't mark the
        // image.
        mHandWrite.setPicture(presenter.getEditingPieceBitmap());
        mHandWrite.setEditEnable(false);
    }


    /**
     * activity UI 操作
     */
    private void initUI() {
        getToolBarManager().setTitle(getString(R.string.ful_pageTitle_Images_Edit));
        getToolBarManager()
                .showConfirmTv(true)
                .setConfirmEnable(true);
        // The toolbar confirm and the in-page confirm button share this listener, so both submit
        // the current HandWrite bitmap the same way.
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitPicture(mHandWrite.getBitmap());
            }
        };
        getToolBarManager().clickConfirmTv(confirmListener);
        mConfirmBtn.setOnClickListener(confirmListener);

        // Tapping either the overlay layout or its button hides the overlay and enables drawing.
        // Nothing here shows the overlay again.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickEditLl.setVisibility(View.GONE);
                mHandWrite.setEditEnable(true);
            }
        };
        mClickEditLl.setOnClickListener(onClickListener);
        mClickEditBtn.setOnClickListener(onClickListener);

        // Previous and next step pass straight through to HandWrite's undo and next_do.
        mPreviousStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandWrite.undo();
            }
        });
        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandWrite.next_do();
            }
        });

        // Each swatch clears the other two swatches to transparent and gives itself an outlined
        // shape, so only the chosen colour is highlighted. It also switches the pen colour. The
        // debounced listener absorbs rapid repeat taps.
        mYellowColor.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mRedColor.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                mGreenColor.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                mYellowColor.setBackgroundResource(R.drawable.ful_shape_yellow_rectangle);

                mHandWrite.setPaintColorAsYellow();
            }
        });

        mRedColor.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mGreenColor.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                mRedColor.setBackgroundResource(R.drawable.ful_shape_red_rectangle);
                mYellowColor.setBackgroundColor(getResources().getColor(android.R.color.transparent));

                mHandWrite.setPaintColorAsRed();
            }
        });

        mGreenColor.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mGreenColor.setBackgroundResource(R.drawable.ful_shape_green_rectangle);
                mRedColor.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                mYellowColor.setBackgroundColor(getResources().getColor(android.R.color.transparent));

                mHandWrite.setPaintColorAsGreen();
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        // The same page name must go to onPageStart here and onPageEnd in onPause, so the
        // analytics session pairs up.
        MobclickAgent.onPageStart("图片编辑");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("图片编辑");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Packs the matter id and piece index into the arguments that createPresenter requires.
     */
    public static class Builder extends FulFragmentBuilder<FulEditionFragment> {

        private String mMatterId;
        private int mPicturePieceIndex;

        public Builder(Context context, String matterId, int picturePieceIndex) {
            super(context);
            mMatterId = matterId;
            mPicturePieceIndex = picturePieceIndex;
        }

        @Override
        public FulEditionFragment create() {
            FulEditionFragment fragment = new FulEditionFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_MATTER_ID, mMatterId);
            bundle.putInt(ARG_PICTURE_PIECE_INDEX, mPicturePieceIndex);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
