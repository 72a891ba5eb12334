/*
 * Shows one item of a complaint: its text and one picture. Builder packs a malfunction id and an
 * item index into the fragment arguments, and createPresenter reads them back to build
 * MalItemDetailPresenter. Once the view exists, uiAction binds the views, sets the toolbar title
 * and calls presenter.updateMalItemDetail. The MalItemDetailView callbacks then switch a
 * ViewAnimator between loading (child 0) and content (child 1), and in the empty and failed cases
 * they leave the page by pressing back.
 */
package com.welbelia.fun.feedback.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.feedback.impl.R;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.presenter.MalItemDetailPresenter;
import com.welbelia.fun.feedback.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.feedback.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.feedback.view.inter.MalItemDetailView;
import com.welbelia.utils.imageUtils.ImageBuilder;

/**
 * @描述 详情
 */
public class MalItemDetailFragment extends MalfunctionBaseFragment<MalItemDetailView, MalItemDetailPresenter>
        implements MalItemDetailView {

    /**
     * Builder.getPageTag returns this simple class name as the page tag.
     */
    public static final String PAGE_TAG = MalItemDetailFragment.class.getSimpleName();
    /**
     * Builder.create and createPresenter both use these keys, so they must match on both sides; if
     * one changes alone, the presenter gets a null id or index 0.
     */
    public static final String ARG_MALFUNCTION_ID = "argMalItemId";
    public static final String ARG_ITEM_INDEX = "ARG_ITEM_INDEX";

    /**
     * findViews fills these fields, and they stay null until onViewCreated, so the display
     * callbacks below rely on it having run.
     */
    TextView mContentTv;
    ImageView mPicIv;
    ViewAnimator mViewAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feedback_fragment_malitem_detail, container, false);
    }

    //依赖注入
    @Override
    public MalItemDetailPresenter createPresenter() {
        //根据View来定P及其状态
        String malfunctionId = getArguments().getString(ARG_MALFUNCTION_ID);
        // Requires arguments set by Builder.create; Bundle.getInt gives 0 when the key is missing.
        int itemIndex = getArguments().getInt(ARG_ITEM_INDEX);
        return new MalItemDetailPresenter(malfunctionId, itemIndex);
    }

    //生命周期
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on attach, before onCreateView, so nothing reached from here may touch views.
        dataAction();
    }

    /**
     * 逻辑处理
     */
    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction needs the inflated view; at this point getView() returns the same view that is
        // passed in here.
        uiAction();
    }

    /**
     * UI显示
     */
    void uiAction() {
        findViews(getView());
        initUI();
        // Called last because the presenter update may lead to the show callbacks, which use the
        // views found above.
        presenter.updateMalItemDetail();
    }

    private void findViews(View view) {
        mContentTv = (TextView) view.findViewById(R.id.contentTv_malfunction_fragment_malitem_detail);
        mPicIv = (ImageView) view.findViewById(R.id.picIv_malfunction_fragment_malitem_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_malitem_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // mToolBarManager comes from MalfunctionBaseFragment; the title is set each time the view
        // is created.
        mToolBarManager.setTitle(R.string.malfunction_事项详情);
    }

    @Override
    public void showMalItemDetailUi(MalfunctionBean.MalItemBean data) {
        mContentTv.setText(data.getContent());
        String localImageUrl = data.getImageUrl();
        // TextUtils.isEmpty treats null and "" alike. For example, an item whose imageUrl is ""
        // but which has a local path shows the local file.
        if (TextUtils.isEmpty(localImageUrl)) {
            localImageUrl = data.getLocalImageUrl();//如果没上传图片，就显示本地的图片
        }
        // The URL passed here can still be empty if the item has neither a server nor a local
        // image.
        new ImageBuilder()
                .display(mPicIv, localImageUrl);
        // Child 1 is the content pane; showLoadingMalItemDetailUi uses child 0.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showLoadingMalItemDetailUi() {
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showEmptyMalItemDetailUi() {
        getActivity().onBackPressed();//数据是依赖于父页面的，所以数据获取不到只能进行返回处理
    }

    @Override
    public void showFailMalItemDetailUi() {
        // Failure takes the same exit as the empty case.
        getActivity().onBackPressed();
    }

    /**
     * 数据请求
     */
    private void initArgs() {

    }

    private void reqDatas() {

    }

    /**
     * 界面跳转的
     */
    private void setOnInteractListener() {

    }

    /**
     * Creates this page for one item of one malfunction; MalfunctionFragmentBuilder supplies
     * display(), which the complaint detail list calls when an item is tapped.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalItemDetailFragment> implements Parcelable {
        /**
         * Required by Parcelable; it rebuilds a Builder through the protected Parcel constructor.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
        private String mMalfunctionId;
        private int mItemIndex;

        public Builder(Context context, String malfunctionId, int itemIndex) {
            super(context);
            mMalfunctionId = malfunctionId;
            mItemIndex = itemIndex;
        }

        @Override
        public MalItemDetailFragment create() {
            MalItemDetailFragment fragment = new MalItemDetailFragment();
            Bundle bundle = new Bundle();
            // The id and index go in under the same keys that createPresenter reads.
            bundle.putString(ARG_MALFUNCTION_ID, mMalfunctionId);
            bundle.putInt(ARG_ITEM_INDEX, mItemIndex);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
