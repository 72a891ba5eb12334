/*
 * Lists the announcements of one class and opens the detail of each. The class name, id and type
 * travel in the fragment's arguments, set by the Builder; createPresenter reads the id and type
 * for the request and onViewCreated reads the name for the title. The show methods switch the
 * ViewAnimator between list (0), loading (1), empty (2) and fail (3). A detail opened from here
 * reports back through an Observable, and a RESULT_OK answer reloads the list.
 */
package com.welbelia.fun.oldAnnounce.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import com.welbelia.AnnounceModule.model.AnnounceServerInterface;
import com.welbelia.AnnounceModule.model.bean.AnnounceItemBean;
import com.welbelia.AnnounceModule.presenter.AnnounceDataPresenter;
import com.welbelia.fun.oldAnnounce.R;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceRowAdapter;
import com.welbelia.fun.oldAnnounce.view.inter.AnnounceDataView;

import java.util.List;

import rx.functions.Action1;
import rx_activity_result.Result;

/**
 * The announcements of one class. One opens its detail; when the detail comes back read, the
 * list loads again so that it shows as read.
 */
public class AnnounceItemListFragment
        extends AnnounceBaseFragment<AnnounceDataView<List<AnnounceItemBean>>, AnnounceDataPresenter<List<AnnounceItemBean>>>
        implements AnnounceDataView<List<AnnounceItemBean>> {

    /**
     * The simple class name, returned by the Builder as the page tag.
     */
    public static final String PAGE_TAG = AnnounceItemListFragment.class.getSimpleName();
    /**
     * Bundle keys shared by the Builder, which writes them, and by this fragment, which reads
     * them.
     */
    private static final String ARG_CLASS_NAME = "className";
    private static final String ARG_CLASS_ID = "classId";
    private static final String ARG_TYPE = "type";

    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;

    @Override
    public AnnounceDataPresenter<List<AnnounceItemBean>> createPresenter() {
        // Reads the arguments, so they must be set before the presenter is created; Builder.create
        // sets them right after construction.
        return new AnnounceDataPresenter<>(new AnnounceServerInterface.GetAnnounceItemList(
                getArguments().getLong(ARG_CLASS_ID), getArguments().getInt(ARG_TYPE)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.announce_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar shows the class name passed in, not a fixed string.
        getToolBarManager().setTitle(getArguments().getString(ARG_CLASS_NAME));
        mViewAnimator = view.findViewById(R.id.viewAnimator_announce_fragment_list);
        mRecyclerView = view.findViewById(R.id.list_rv_announce_fragment_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Shared by the empty and fail views so that tapping either retries the request.
        View.OnClickListener reload = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.load();
            }
        };
        view.findViewById(R.id.emptyTv_announce_fragment_list).setOnClickListener(reload);
        view.findViewById(R.id.failTv_announce_fragment_list).setOnClickListener(reload);
        // First load of this class's announcements.
        presenter.load();
    }

    @Override
    public void showLoadingUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showDataUi(List<AnnounceItemBean> data) {
        // A fresh adapter per result, so a reload after reading a detail redraws every row.
        mRecyclerView.setAdapter(new AnnounceRowAdapter<AnnounceItemBean>(data) {
            @Override
            protected void bindRow(RowVh vh, AnnounceItemBean item) {
                vh.mTitleTv.setText(item.getTitle());
                // A read item shows its publish time alone; an unread one passes that time into
                // the announce_text_new format string.
                vh.mInfoTv.setText(item.isRead() ? item.getPublishTime() : getString(R.string.announce_text_new, item.getPublishTime()));
            }

            @Override
            protected void onRowClick(AnnounceItemBean item) {
                // Delegates to showDetail, which also handles the detail's result.
                showDetail(item);
            }
        });
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * Opens the detail with this page's class name and type plus the item's id, and subscribes to
     * the result the container returns for this fragment.
     */
    private void showDetail(AnnounceItemBean item) {
        getContainerView().showAnnounceDetailPage(getActivity(), this, getArguments().getString(ARG_CLASS_NAME),
                item.getAnnounceId(), getArguments().getInt(ARG_TYPE))
                .subscribe(new Action1<Result<AnnounceItemListFragment>>() {
                    @Override
                    public void call(Result<AnnounceItemListFragment> result) {
                        // Only RESULT_OK reloads; any other result code leaves the list as it is.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // Reaches the presenter through result.targetUI(), the fragment
                            // instance handed back with the result, rather than the captured this.
                            result.targetUI().presenter.load();
                        }
                    }
                });
    }

    @Override
    public void showEmptyUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    public static class Builder extends AnnounceFragmentBuilder<AnnounceItemListFragment> {
        /**
         * Filled once in the constructor; every create() call hands this same Bundle to its
         * fragment.
         */
        private final Bundle mArgs = new Bundle();

        /**
         * The three values become the fragment's title and request arguments.
         */
        public Builder(Context context, String className, long classId, int type) {
            super(context);
            mArgs.putString(ARG_CLASS_NAME, className);
            mArgs.putLong(ARG_CLASS_ID, classId);
            mArgs.putInt(ARG_TYPE, type);
        }

        @Override
        public AnnounceItemListFragment create() {
            AnnounceItemListFragment fragment = new AnnounceItemListFragment();
            fragment.setArguments(mArgs);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
