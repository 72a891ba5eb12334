/*
 * Shows a whole complaint: up to three classification rows, the contact details, the title, and a
 * list of its items, each of which opens MalItemDetailFragment when tapped. Builder passes the
 * malfunction id through the arguments to createPresenter. Once the view exists, uiAction binds
 * the views, sets up the RecyclerView and calls presenter.updateMalfunctionDetail. The
 * MalfunctionDetailView callbacks then fill the fields and switch a ViewAnimator among content
 * (0), loading (1) and empty or failed (2). The item adapter reads its count and rows from the
 * presenter, not from the bean passed to showMalfunctionDetailUi.
 */
package com.welbelia.fun.feedback.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.feedback.FeedbackModule;
import com.welbelia.fun.feedback.impl.R;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.presenter.MalfunctionDetailPresenter;
import com.welbelia.fun.feedback.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.feedback.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.feedback.view.inter.MalfunctionDetailView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

/**
 * @描述 投诉详情
 */
public class MalfunctionDetailFragment extends MalfunctionBaseFragment<MalfunctionDetailView, MalfunctionDetailPresenter>
        implements MalfunctionDetailView {

    public static final String PAGE_TAG = MalfunctionDetailFragment.class.getSimpleName();
    /**
     * Builder.create writes this key and createPresenter reads it.
     */
    public static final String ARG_MALFUNCTION_ID = "argMalfunctionId";

    /**
     * Classification rows: showMalfunctionDetailUi never toggles row 1, while rows 2 and 3 follow
     * the FeedbackModule switches.
     */
    LinearLayout mClass1Ll;
    LinearLayout mClass2Ll;
    LinearLayout mClass3Ll;
    TextView mClass1NameTv;
    TextView mClass1ContentTv;
    TextView mClass2NameTv;
    TextView mClass2ContentTv;
    TextView mClass3NameTv;
    TextView mClass3ContentTv;

    /**
     * Contact rows: each Ll container is hidden when the value for its Tv is null or empty.
     */
    TextView mContactNameTv;
    LinearLayout mContactNameLl;
    TextView mContactSalutationTv;
    LinearLayout mContactSalutationLl;
    TextView mContactNumberTv;
    LinearLayout mContactNumberLl;
    TextView mContactEmailTv;
    LinearLayout mContactEmailLl;
    TextView mContactItemTv;
    LinearLayout mContactItemLl;
    /**
     * Item list; its adapter is created on the first detail callback.
     */
    RecyclerView mMalItemRv;
    ViewAnimator mViewAnimator;

    /**
     * Set in findViews from the activity; the adapter uses it to inflate rows, so it has to be set
     * before the list lays out.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Null until the first showMalfunctionDetailUi, and reused after that.
     */
    private ItemListAdapter mItemListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feedback_fragment_malfunction_detail, container, false);
    }

    //依赖注入
    @Override
    public MalfunctionDetailPresenter createPresenter() {
        //根据View来定P及其状态
        String malfunctionId = getArguments().getString(ARG_MALFUNCTION_ID);

        // A missing argument key yields a null id here.
        return new MalfunctionDetailPresenter(malfunctionId);
    }

    //生命周期
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on attach, before any view exists.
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
        // Called last because the detail callbacks use the views, the inflater and the layout
        // manager set up above.
        presenter.updateMalfunctionDetail();
    }

    private void findViews(View view) {
        // ButterKnife binds any annotated fields; the fields here are still looked up by hand
        // below.
        ButterKnife.bind(this, view);
        mLayoutInflater = LayoutInflater.from(getActivity());
        //首先是分类信息(可能不全)
        mClass1Ll = (LinearLayout) view.findViewById(R.id.class1Ll_malfunction_fragment_detail);
        mClass2Ll = (LinearLayout) view.findViewById(R.id.class2Ll_malfunction_fragment_detail);
        mClass3Ll = (LinearLayout) view.findViewById(R.id.class3Ll_malfunction_fragment_detail);
        mClass1NameTv = (TextView) view.findViewById(R.id.class1NameTv_malfunction_fragment_detail);
        mClass1ContentTv = (TextView) view.findViewById(R.id.class1ContentTv_malfunction_fragment_detail);
        mClass2NameTv = (TextView) view.findViewById(R.id.class2NameTv_malfunction_fragment_detail);
        mClass2ContentTv = (TextView) view.findViewById(R.id.class2ContentTv_malfunction_fragment_detail);
        mClass3NameTv = (TextView) view.findViewById(R.id.class3NameTv_malfunction_fragment_detail);
        mClass3ContentTv = (TextView) view.findViewById(R.id.class3ContentTv_malfunction_fragment_detail);

        //其次是联系人信息
        mContactNameTv = (TextView) view.findViewById(R.id.ContactNameTv_malfunction_fragment_detail);
        mContactNameLl = (LinearLayout) view.findViewById(R.id.ContactNameLl_malfunction_fragment_detail);
        mContactSalutationTv = (TextView) view.findViewById(R.id.ContactSalutationTv_malfunction_fragment_detail);
        mContactSalutationLl = (LinearLayout) view.findViewById(R.id.ContactSalutationLl_malfunction_fragment_detail);
        mContactNumberTv = (TextView) view.findViewById(R.id.ContactNumberTv_malfunction_fragment_detail);
        mContactNumberLl = (LinearLayout) view.findViewById(R.id.ContactNumberLl_malfunction_fragment_detail);
        mContactEmailTv = (TextView) view.findViewById(R.id.ContactEmailTv_malfunction_fragment_detail);
        mContactEmailLl = (LinearLayout) view.findViewById(R.id.ContactEmailLl_malfunction_fragment_detail);
        mContactItemTv = (TextView) view.findViewById(R.id.ContactItemTv_malfunction_fragment_detail);
        mContactItemLl = (LinearLayout) view.findViewById(R.id.ContactItemLl_malfunction_fragment_detail);

        //再之就是事项信息文字和图片
        mMalItemRv = (RecyclerView) view.findViewById(R.id.malItemRv_malfunction_fragment_detail);

        // Children are 0 for content, 1 for loading and 2 for empty or failed. This order differs
        // from MalItemDetailFragment, where 0 is loading.
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(R.string.malfunction_事项详情);
        // A LinearLayoutManager built this way lays the items out in one vertical column.
        mMalItemRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turns off nested scrolling, so the list does not take part in a nested-scrolling
        // parent's scroll.
        mMalItemRv.setNestedScrollingEnabled(false);
    }

    @Override
    public void showMalfunctionDetailUi(MalfunctionBean data) {
        //首先分类
        SysRes.setVisibleOrGone(mClass2Ll, FeedbackModule.ifShowSecondClass());
        // FeedbackModule toggles rows 2 and 3. Their texts below are set even when a row is
        // hidden.
        SysRes.setVisibleOrGone(mClass3Ll, FeedbackModule.ifShowThirdClass());
        // Each row pairs a type name label with the name of the chosen class.
        mClass1NameTv.setText(data.getMalfunctionTypeOneName());
        mClass1ContentTv.setText(data.getMalfunctionClassOneName());
        mClass2NameTv.setText(data.getMalfunctionTypeTwoName());
        mClass2ContentTv.setText(data.getMalfunctionClassTwoName());
        mClass3NameTv.setText(data.getMalfunctionTypeThreeName());
        mClass3ContentTv.setText(data.getMalfunctionClassThreeName());
        //接着联系人信息
        //姓名
        String contactName = data.getContactName();
        // Every contact field follows the same pattern: the row is hidden for null or "", and text
        // is set only otherwise, so a hidden row keeps its previous text. For example, a
        // contactName of "" hides mContactNameLl.
        Boolean flag = TextUtils.isEmpty(contactName);
        SysRes.setVisibleOrGone(mContactNameLl, !flag);
        if (!flag) {
            mContactNameTv.setText(contactName);
        }

        //电话
        String phoneNum = data.getContactNumber();
        flag = TextUtils.isEmpty(phoneNum);
        SysRes.setVisibleOrGone(mContactNumberLl, !flag);
        if (!flag) {
            mContactNumberTv.setText(phoneNum);
        }

        //称呼
        String salutation =
                data.chooseObj8ContactSalutation(
                        getString(R.string.malfunction_先生),
                        getString(R.string.malfunction_小姐));
        // The bean chooses between the two localized salutation strings; an empty result hides the
        // row, as with the other fields.
        flag = TextUtils.isEmpty(salutation);
        SysRes.setVisibleOrGone(mContactSalutationLl, !flag);
        if (!flag) {
            mContactSalutationTv.setText(salutation);
        }

        //邮箱
        String email = data.getContactEmailAddress();
        flag = TextUtils.isEmpty(email);
        SysRes.setVisibleOrGone(mContactEmailLl, !flag);
        if (!flag) {
            mContactEmailTv.setText(email);
        }

        //事情
        String title = data.getTitle();
        // The complaint title is shown in the contact item row.
        flag = TextUtils.isEmpty(title);
        SysRes.setVisibleOrGone(mContactItemLl, !flag);
        if (!flag) {
            mContactItemTv.setText(title);
        }

        // The first call creates and attaches the adapter. Later calls only refresh it, which is
        // enough because the adapter pulls its rows from the presenter.
        if (mMalItemRv.getAdapter() != null
                && mItemListAdapter != null) {
            mItemListAdapter.notifyDataSetChanged();
        } else {
            mItemListAdapter = new ItemListAdapter();
            mMalItemRv.setAdapter(mItemListAdapter);
        }
        //展示事项列表的数据
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyMalfunctionDetailUi() {
        // Empty and failed share child 2 and stay on the page, unlike MalItemDetailFragment, which
        // goes back.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(2);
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
     * Keeps no data of its own: each call asks the presenter for the count and the rows, so
     * notifyDataSetChanged picks up any change in the presenter's list.
     */
    private class ItemListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated through mLayoutInflater, which findViews sets.
            return MalItemViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Returns early when the presenter has no item for this position, so the row is left
            // as it was.
            MalfunctionBean.MalItemBean  malItem8position = presenter.getMalItem8position(position);
            if (malItem8position == null) {
                return;
            }
            // The cast holds because onCreateViewHolder only creates MalItemViewHolder.
            MalItemViewHolder malItemHolder = (MalItemViewHolder) holder;
            String content = malItem8position.getContent();
            malItemHolder.mContentTv.setText(content);

            // Unlike MalItemDetailFragment, this uses only the server URL and has no local-image
            // fallback.
            String imageServerUrl = malItem8position.getImageUrl();//网络图片链接
            // With every cache off, each bind loads the image again from its URL.
            new ImageBuilder()
                    .disableAllCache()//不缓存
                    .display(malItemHolder.mIv, imageServerUrl);

            // A new listener on each bind. It reads getAdapterPosition and the presenter's bean at
            // click time, so the index matches the row's current place even after the list has
            // shifted.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String malfunctionId = presenter.getMalfunctionBean().getMalfunctionId();
                    // MalItemDetailFragment builds its own presenter from this id and index.
                    new MalItemDetailFragment.Builder(getActivity(), malfunctionId, holder.getAdapterPosition())
                            .display();
                }
            };
            // The picture and the whole row open the same detail page.
            malItemHolder.mIv.setOnClickListener(onClickListener);
            holder.itemView.setOnClickListener(onClickListener);
        }

        @Override
        public int getItemCount() {
            // Returns whatever size the presenter reports at each call.
            return presenter.getMalItemListSize();
        }

    }

    /**
     * Holds the picture and text views of one row; the adapter can read the private mIv because
     * both are nested in the same outer class.
     */
    public static class MalItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIv;
        public TextView mContentTv;

        MalItemViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_malfunction_item_malitem);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_malfunction_item_malitem);
        }

        static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row itself, while parent still
            // supplies the layout params.
            View rootView = inflater.inflate(R.layout.feedback_item_malitem, parent, false);
            return new MalItemViewHolder(rootView);
        }
    }

    /**
     * Opens this page for one malfunction id through the inherited display(); create puts the id
     * into the arguments.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionDetailFragment> implements Parcelable {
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

        public Builder(Context context, String malfunctionId) {
            super(context);
            mMalfunctionId = malfunctionId;
        }

        @Override
        public MalfunctionDetailFragment create() {
            MalfunctionDetailFragment fragment = new MalfunctionDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_MALFUNCTION_ID, mMalfunctionId);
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
