/*
 * Shows a paged history list of stamp records, driven by a StampsMultiListPresenter that holds the
 * data and calls back through the StampsMultiListView methods here. The presenter is built and
 * attached in onViewCreated once the views exist, loads the first page straight away, and is
 * detached in onDestroyView; onResume asks it to check whether a refresh is due. A ViewAnimator
 * switches between the list, loading, empty and failure states. Pull-to-refresh, tapping the empty
 * or failure text, and an OK result from the detail page all reload the first page. Scrolling to
 * the bottom asks for the next page, and showSelectedStampsUiAction opens the detail page for a
 * chosen bean.
 */
package com.welbelia.fun.loyaltyProgram.stamps.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.loyaltyProgram.impl.R;
import com.welbelia.fun.loyaltyProgram.stamps.model.bean.StampsBean;
import com.welbelia.fun.loyaltyProgram.stamps.presenter.StampsMultiListPresenter;
import com.welbelia.fun.loyaltyProgram.stamps.view.base.StampsBaseFragment;
import com.welbelia.fun.loyaltyProgram.stamps.view.base.StampsBaseFragmentBuilder;
import com.welbelia.fun.loyaltyProgram.stamps.view.inter.StampsMultiListView;

import rx.functions.Action1;

import rx_activity_result.Result;

public class StampsMultiListFragment extends StampsBaseFragment implements StampsMultiListView {

    /**
     * Tag returned by Builder.getPageTag; it is the simple class name, so renaming the class
     * changes the tag.
     */
    public static final String PAGE_TAG = StampsMultiListFragment.class.getSimpleName();

    /**
     * Created anew each time the view is created, so it is null before onViewCreated and must not
     * be used from onAttach.
     */
    private StampsMultiListPresenter mStampsMultiListPresenter;

    //View
    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Kept as a field because the scroll listener reads its child count and first visible position
     * to detect the end of the list.
     */
    private LinearLayoutManager mLinearLayoutManager;

    private StampsListAdapter mStampsListAdapter;

    private LayoutInflater mLayoutInflater;

    /**
     * Runs before any view or presenter exists, so the work reached from here must not touch
     * either.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.stamps_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached before uiAction and the first load because its callbacks write
        // straight to mViewAnimator and mSwipeRefreshLayout, which findViews fills in.
        mStampsMultiListPresenter = new StampsMultiListPresenter("15150B3A1F7C8F4F");
        mStampsMultiListPresenter.attachView(this);
        uiAction();
        mStampsMultiListPresenter.reLoadFirstPage();
    }

    /**
     * onResume comes after onViewCreated in the fragment lifecycle, so the presenter is already
     * set here.
     */
    @Override
    public void onResume() {
        super.onResume();
        mStampsMultiListPresenter.checkRefresh();
    }

    /**
     * Detaches without destroying the presenter; a later onViewCreated builds a new one anyway.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mStampsMultiListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    // =======================V层============================
    private void findViews(View view) {
        mFailTv = view.findViewById(R.id.failTv_stamps_fragment_list);
        mEmptyTv = view.findViewById(R.id.emptyTv_stamps_fragment_list);
        mViewAnimator = view.findViewById(R.id.viewAnimator_stamps_fragment_list);
        mRecyclerView = view.findViewById(R.id.list_rv_stamps_fragment_list);
        mSwipeRefreshLayout = view.findViewById(R.id.SwipeRefreshLayout_stamps_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    // =======================V层============================
    private void initViews() {
        this.getToolBarManager().setTitle(R.string.stamps_4_History);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    /**
     * Every reload path here funnels into reLoadFirstPage, so first-page behaviour only needs
     * changing in the presenter.
     */
    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mStampsMultiListPresenter.reLoadFirstPage();
            }
        });

        // Fires only while scrolling down (dy > 0) once the visible rows reach the last item; for
        // example, with 20 items, first visible at 12 and 8 children, 12 + 8 >= 20 requests the
        // next page.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx,int dy) {
                // 当下拉且到底了时
                if (dy > 0 && mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                    mStampsMultiListPresenter.loadNextPage();
                }
            }
        });

        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStampsMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStampsMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    /**
     * The first call creates and installs the adapter; later calls only refresh it. The
     * RecyclerView check matters after the view is recreated: the old adapter field survives, but
     * the new RecyclerView has none, so a new adapter is set.
     */
    @Override
    public void showStampsListUi() {
        if (mStampsListAdapter != null && mRecyclerView.getAdapter() != null) {
            mStampsListAdapter.notifyDataSetChanged();
        } else {
            mStampsListAdapter = new StampsListAdapter();
            mRecyclerView.setAdapter(mStampsListAdapter);
        }
        // Child indices 0 list, 1 loading, 2 empty and 3 fail must match the order of the
        // ViewAnimator's children in the layout.
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * Only a first-page load swaps to the loading child. When isRefresh is false the
     * pull-to-refresh spinner is stopped, so loads not started by a swipe never leave it spinning.
     */
    @Override
    public void showLoadingStampsListUi(boolean isLoadingFirstPage, boolean isRefresh, boolean isLoadNewPage) {
        if (isLoadingFirstPage) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyStampsListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailStampsListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Non-static so it can read rows and the row count from the presenter and use the fragment's
     * inflater; it holds no list of its own.
     */
    public class StampsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return StampsVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            StampsVh vh = (StampsVh) holder;
            // Rows are read from the presenter by position, so getItemCount and this lookup must
            // agree on the same list.
            final StampsBean stampsBean8Position = mStampsMultiListPresenter.getStampsBean8Position(position);

            final String showReason = stampsBean8Position.getShowReason();
            vh.mTitleTv.setText(showReason);

            vh.mDatetimeTv.setText(stampsBean8Position.getAddTime().toString("yyyy/MM/dd HH:mm"));

            String plusStamps = "+" + stampsBean8Position.getStamps();
            String minusStamps = "-" + stampsBean8Position.getStamps();

            // The bean picks one of the four values by its own type. Only the second slot gets a
            // minus sign, so 5 stamps shows "-5" there and "+5" for the other three types,
            // followed by the unit string.
            String stamps = stampsBean8Position.getObj8Type(plusStamps, minusStamps, plusStamps, plusStamps);

            vh.mStampsRecordTv.setText(stamps + getResourceString(R.string.stamps_7_Stamp_s));

            int accentColor = getResources().getColor(R.color.colorAccent);
            int stampsRecordTv_stamps_item_list_TextColor = Color.parseColor("#666666");
            // Follows the same type choice as the sign: the minus case is grey #666666 and the
            // other three use the accent colour.
            Integer recordTextColor = stampsBean8Position.getObj8Type(accentColor, stampsRecordTv_stamps_item_list_TextColor, accentColor, accentColor);
            vh.mStampsRecordTv.setTextColor(recordTextColor);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Reads the position at click time rather than the bound position, so the
                    // right row is chosen even if items shifted after binding.
                    mStampsMultiListPresenter.selectStamps(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mStampsMultiListPresenter.getStampsListSize();
        }
    }

    /**
     * Static holder that looks up the four row views once, so binding does no findViewById calls.
     */
    static class StampsVh extends RecyclerView.ViewHolder {

        ImageView mIv;
        TextView mTitleTv;
        TextView mStampsRecordTv;
        TextView mDatetimeTv;

        StampsVh(View itemView) {
            super(itemView);

            mIv = (ImageView) itemView
                    .findViewById(R.id.iconIv_stamps_item_list);
            mTitleTv = (TextView) itemView
                    .findViewById(R.id.titleTv_stamps_item_list);
            mStampsRecordTv = (TextView) itemView
                    .findViewById(R.id.stampsRecordTv_stamps_item_list);
            mDatetimeTv = (TextView) itemView
                    .findViewById(R.id.datetimeTv_stamps_item_list);
        }

        private static StampsVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new StampsVh(inflater.inflate(R.layout.stamps_item_list, parent, false));
        }
    }

    // =======================M层============================
    private void initArgs() {
    }

    /**
     * Called on the fragment delivered by the detail page's result, so that a confirmed change
     * there reloads the list from page one.
     */
    private void actFromDetailPage() {
        mStampsMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void showSelectedStampsUiAction(StampsBean stampsBean) {
        long stampsId = stampsBean.getStampsId();
        // The detail page gets the record id as a string, and its result comes back through the
        // returned Observable.
        this.getContainerView().showStampsDetailPage(this.getActivity(), this, String.valueOf(stampsId))
                .subscribe(new Action1<Result<StampsMultiListFragment>>() {
                    @Override
                    public void call(Result<StampsMultiListFragment> stampsMultiListFragmentResult) {
                        // Only RESULT_OK triggers a reload, and it runs on the result's targetUI()
                        // rather than the captured this, so it reaches the fragment instance that
                        // is live at that moment. Errors are only printed.
                        if (stampsMultiListFragmentResult.resultCode() == Activity.RESULT_OK) {
                            stampsMultiListFragmentResult.targetUI().actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Builds this fragment for the container; getPageTag links it to PAGE_TAG.
     */
    public static class Builder extends StampsBaseFragmentBuilder<StampsMultiListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public Builder() {
        }

        /**
         * Arguments are an empty Bundle, so the fragment needs no inputs and initArgs has nothing
         * to read.
         */
        @Override
        public StampsMultiListFragment create() {
            StampsMultiListFragment stampsMultiListFragment = new StampsMultiListFragment();
            Bundle arguments = new Bundle();
            stampsMultiListFragment.setArguments(arguments);
            return stampsMultiListFragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * Writes nothing and the Parcel constructor reads nothing, so a Builder restored from a
         * Parcel carries no fields of its own.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected Builder(Parcel in) {
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }


}
