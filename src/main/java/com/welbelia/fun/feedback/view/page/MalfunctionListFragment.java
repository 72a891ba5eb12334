/*
 * Shows the user's malfunction records as a pull-to-refresh list, with a ViewAnimator switching
 * between the list, loading, empty and failure states. The presenter owns the data: the adapter
 * asks it for the item count and for each item by position, and the presenter calls back the show*
 * methods to change state. onAttach runs dataAction, onViewCreated looks up the views and wires
 * the listeners, and every onStart asks the presenter to reload the first page. The nested Builder
 * creates the fragment with empty arguments and is Parcelable without holding any state of its
 * own.
 */
package com.welbelia.fun.feedback.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.feedback.impl.R;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.presenter.MalfunctionMultiListPresenter;
import com.welbelia.fun.feedback.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.feedback.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.feedback.view.inter.MalfunctionMultiListView;
import com.welbelia.fun.feedback.view.page.editor.MalfunctionEditor1Fragment;
import com.welbelia.utils.resource.SysRes;

public class MalfunctionListFragment extends MalfunctionBaseFragment<MalfunctionMultiListView, MalfunctionMultiListPresenter> implements MalfunctionMultiListView{

    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public final static String PAGE_TAG = MalfunctionListFragment.class.getSimpleName();

    /********************* view *****************************************/

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    /**
     * Child indices used by the show* methods: 0 list, 1 loading, 2 empty, 3 failure.
     */
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    /**
     * Footer tip that showMalfunctionListUi makes visible only when the presenter holds ten or
     * more items.
     */
    TextView mLastTipsTv;

    /******************* use variable ******************************/
    private MalfunctionListAdapter mMalfunctionListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set in initViews and read by the adapter's onCreateViewHolder, so no holder can be created
     * before initViews has run.
     */
    private LayoutInflater mLayoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feedback_fragment_list,container,false);
    }

    @Override
    public MalfunctionMultiListPresenter createPresenter() {
        return new MalfunctionMultiListPresenter();
    }

    @Override
    public boolean onBackPressed() {
        // Drops the presenter's cached list before the normal back handling, so the next time this
        // page opens it starts from fresh data.
        presenter.clearCache();
        return super.onBackPressed();
    }

    /********************************* life Cycle start *************************************/

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists; initArgs and reqDatas have empty bodies, so nothing here
        // may touch view fields.
        dataAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so that getView() returns the inflated root that
        // findViews needs.
        uiAction();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every onStart, not just the first, so the list is fetched again whenever the
        // fragment is started once more.
        presenter.reLoadFirstPage();
    }

    /********************************* life Cycle end *****************************************/

    void dataAction(){
        initArgs();
        reqDatas();
    }

    void uiAction(){
        // findViews must come first, because initViews and the listener setup dereference the view
        // fields it fills.
        findViews(getView());
        initUI();
    }


    private void findViews(View rootView){
        mSwipeRefreshLayout = rootView.findViewById(R.id.SwipeRefreshLayout_malfunction_fragment_list);
        mRecyclerView = rootView.findViewById(R.id.list_rv_malfunction_fragment_list);
        mViewAnimator = rootView.findViewById(R.id.viewAnimator_malfunction_fragment);
        mEmptyTv = rootView.findViewById(R.id.emptyTv_malfunction_fragment);
        mFailTv = rootView.findViewById(R.id.failTv_malfunction_fragment);
        mLastTipsTv = rootView.findViewById(R.id.lastTipsTv_malfunction_fragment);
    }

    private void initArgs(){

    }

    private void reqDatas(){

    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        mToolBarManager.setTitle(R.string.malfunction_我的記錄);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener(){

        // The toolbar's new button goes through the presenter; showAddNewMalfunctionUi is the view
        // side that opens the editor.
        mToolBarManager.showNew(true).clickNew(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addNewMalfunction();
            }
        });

        // A swipe reloads only the first page; paging beyond it is left to the presenter.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });

        // The empty and failure texts double as retry buttons and trigger the same first-page
        // reload as a swipe.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reLoadFirstPage();
            }
        });

    }

    /******************************Interact With Presenter Start***********************/
    @Override
    public void showAddNewMalfunctionUi() {
        MalfunctionEditor1Fragment.Builder.newAdditionInstance(getActivity()).backIfExistInstack().display();
    }

    @Override
    public void showMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(0);
        // Builds a new adapter when none exists or the RecyclerView has lost it; otherwise a full
        // notifyDataSetChanged is enough, because the adapter reads every item from the presenter
        // on bind.
        if (mMalfunctionListAdapter == null || mRecyclerView.getAdapter() == null) {
            mMalfunctionListAdapter = new MalfunctionListAdapter();
            mRecyclerView.setAdapter(mMalfunctionListAdapter);
        }else {
            mMalfunctionListAdapter.notifyDataSetChanged();
        }

        // With 9 items the tip is gone; with 10 or more it is shown.
        boolean isShowTips = presenter.getMalfunctionBeanListCount() >= 10;
        SysRes.setVisibleOrGone(mLastTipsTv, isShowTips);
    }

    @Override
    public void showLoadingMalfunctionListUi(boolean isFirstPage, boolean isUserClickForResh, boolean isShowLoading) {
        // Only a first-page load hides the list behind the loading child; later pages keep the
        // current list on screen.
        if(isFirstPage) {
            mViewAnimator.setDisplayedChild(1);
        }
        // The swipe spinner is always stopped here, so a pull-to-refresh shows the animator's
        // loading state, not the spinner, while it loads.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedMalfunctionUiAction(MalfunctionBean selectedMalfunctionBean) {
        // Opens the detail page by the selected record's id rather than by passing the whole bean.
        new MalfunctionDetailFragment.Builder(getActivity(), selectedMalfunctionBean.getMalfunctionId()).display();
    }

    /*******************************Interact With Presenter End********************************/


    public static class MalfunctionVh extends RecyclerView.ViewHolder{

        TextView mTitleTv;
        TextView mTimeTv;

        public MalfunctionVh(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.title_tv_malfunction_item_list);
            mTimeTv = itemView.findViewById(R.id.time_tv_malfunction_item_list);
        }

        /**
         * Factory used by the adapter's onCreateViewHolder.
         */
        private static MalfunctionVh newHolder(View itemView){
            return new MalfunctionVh(itemView);
        }

    }

    /**
     * Non-static inner class: it reads the enclosing fragment's presenter and mLayoutInflater and
     * keeps no data of its own.
     */
    public class MalfunctionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return MalfunctionVh.newHolder(mLayoutInflater.inflate(R.layout.feedback_item_list, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            MalfunctionVh vh = (MalfunctionVh)viewHolder;
            // A null item leaves the holder unbound, so a recycled row keeps the text and click
            // listener of its previous item.
            MalfunctionBean itemData = presenter.getMalfunctionBean8Position(position);
            if(itemData == null){
                return;
            }
            vh.mTitleTv.setText(presenter.getTitleStr4List(itemData));
            String timeStr = presenter.formatTimeStr(itemData.getAddTime());
            vh.mTimeTv.setText(timeStr);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up when the click happens rather than captured at
                    // bind time, so it matches the row's current place after the list changes.
                    presenter.selectMalfunction(viewHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getMalfunctionBeanListCount();
        }
    }

    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionListFragment> implements Parcelable{
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public MalfunctionListFragment create() {
            // The bundle is empty, but setArguments still gives the fragment a non-null arguments
            // object.
            MalfunctionListFragment fragment = new MalfunctionListFragment();
            Bundle bundle = new Bundle();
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
