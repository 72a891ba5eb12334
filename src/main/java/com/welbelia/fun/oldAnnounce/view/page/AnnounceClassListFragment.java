/*
 * Lists the announcement classes and sends each tap to that class's announcement list.
 * createPresenter builds a data presenter around the class-list request, onViewCreated wires the
 * views and starts the first load, and the presenter's answer arrives through the four show
 * methods, which switch the ViewAnimator between data (0), loading (1), empty (2) and fail (3).
 * showDataUi also works out which classes carry a QR code and connects the toolbar button to them.
 */
package com.welbelia.fun.oldAnnounce.view.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.AnnounceModule.model.AnnounceServerInterface;
import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.AnnounceModule.presenter.AnnounceDataPresenter;
import com.welbelia.fun.oldAnnounce.AnnounceActivity;
import com.welbelia.fun.oldAnnounce.R;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceRowAdapter;
import com.welbelia.fun.oldAnnounce.view.inter.AnnounceDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * The estate's announcement classes. A class opens its announcements; the toolbar's QR code
 * button, shown when some classes have a QR code, opens those classes' codes.
 */
public class AnnounceClassListFragment
        extends AnnounceBaseFragment<AnnounceDataView<List<AnnounceClassListBean>>, AnnounceDataPresenter<List<AnnounceClassListBean>>>
        implements AnnounceDataView<List<AnnounceClassListBean>> {

    /**
     * The simple class name, returned by the Builder as the page tag.
     */
    public static final String PAGE_TAG = AnnounceClassListFragment.class.getSimpleName();

    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;

    @Override
    public AnnounceDataPresenter<List<AnnounceClassListBean>> createPresenter() {
        // The request takes no arguments, so this page needs no Bundle.
        return new AnnounceDataPresenter<>(new AnnounceServerInterface.GetAnnounceClassList());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.announce_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(R.string.announce_text_title);
        mViewAnimator = view.findViewById(R.id.viewAnimator_announce_fragment_list);
        mRecyclerView = view.findViewById(R.id.list_rv_announce_fragment_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // One listener serves both the empty and the fail view, so tapping either asks the server
        // again.
        View.OnClickListener reload = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.load();
            }
        };
        view.findViewById(R.id.emptyTv_announce_fragment_list).setOnClickListener(reload);
        view.findViewById(R.id.failTv_announce_fragment_list).setOnClickListener(reload);
        // First load; until it answers, the ViewAnimator shows whatever child the layout starts
        // with.
        presenter.load();
    }

    /**
     * Child indexes used by every show method: 0 list, 1 loading, 2 empty, 3 fail.
     */
    @Override
    public void showLoadingUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showDataUi(List<AnnounceClassListBean> data) {
        // Built again on each result, so after a reload the QR button and its list match the
        // latest data.
        final ArrayList<AnnounceClassListBean> qrCodeList = new ArrayList<>();
        for (AnnounceClassListBean bean : data) {
            if (bean.hasQRCode()) {
                qrCodeList.add(bean);
            }
        }
        // The button shows only when at least one class has a QR code; the listener captures this
        // result's list, e.g. two of five classes with codes gives a two-item list.
        getToolBarManager().showQrCode(!qrCodeList.isEmpty()).clickQrCode(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContainerView().showAnnounceQrCodePage(getActivity(), qrCodeList);
            }
        });
        // A new adapter per result replaces the old rows instead of updating them.
        mRecyclerView.setAdapter(new AnnounceRowAdapter<AnnounceClassListBean>(data) {
            @Override
            protected void bindRow(RowVh vh, AnnounceClassListBean item) {
                vh.mTitleTv.setText(item.getClassName());
                // An empty string clears text left from a recycled row whose class had a code.
                vh.mInfoTv.setText(item.hasQRCode() ? getString(R.string.announce_text_qr_code) : "");
            }

            @Override
            protected void onRowClick(AnnounceClassListBean item) {
                // The type comes from the module singleton, not from the class item, and goes with
                // the class name and id to the item list.
                AnnounceActivity.startAnnounceItemList(getActivity(), item.getClassName(), item.getClassId(),
                        AnnounceMvpModule.getInstance().getType());
            }
        });
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showEmptyUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    public static class Builder extends AnnounceFragmentBuilder<AnnounceClassListFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AnnounceClassListFragment create() {
            return new AnnounceClassListFragment();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
