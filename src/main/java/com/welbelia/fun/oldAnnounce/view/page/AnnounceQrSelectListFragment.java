/*
 * Shows a prepared list of classes and opens the QR code page of the one tapped. The list arrives
 * as a serialized ArrayList in the arguments, so nothing is fetched; onViewCreated builds the
 * adapter straight from it and picks the ViewAnimator child from its size.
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

import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.fun.oldAnnounce.R;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceRowAdapter;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The classes that have a QR code, to pick the one whose code to show.
 */
public class AnnounceQrSelectListFragment extends AnnounceBaseFragment<BaseView, BasePresenter<BaseView>> {

    /**
     * The simple class name, returned by the Builder as the page tag.
     */
    public static final String PAGE_TAG = AnnounceQrSelectListFragment.class.getSimpleName();
    /**
     * Bundle key under which the Builder stores the class list.
     */
    private static final String ARG_LIST = "list";

    @Override
    public BasePresenter<BaseView> createPresenter() {
        // A plain presenter, since the data comes from the arguments.
        return new BasePresenter<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.announce_fragment_list, container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(R.string.announce_text_select_qr_code);
        RecyclerView recyclerView = view.findViewById(R.id.list_rv_announce_fragment_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Unchecked cast of the ArrayList the Builder stored; only the list (0) and empty (2)
        // children are used, since there is no loading or failure.
        List<AnnounceClassListBean> list = (List<AnnounceClassListBean>) getArguments().getSerializable(ARG_LIST);
        recyclerView.setAdapter(new AnnounceRowAdapter<AnnounceClassListBean>(list) {
            @Override
            protected void bindRow(RowVh vh, AnnounceClassListBean item) {
                vh.mTitleTv.setText(item.getClassName());
                // Every row shows the same QR code label instead of data from the item.
                vh.mInfoTv.setText(R.string.announce_text_qr_code);
            }

            @Override
            protected void onRowClick(AnnounceClassListBean item) {
                // Passes the tapped bean itself, so the code page needs no server call to show it.
                new AnnounceQrCodeFragment.Builder(getActivity(), item).display();
            }
        });
        ((ViewAnimator) view.findViewById(R.id.viewAnimator_announce_fragment_list)).setDisplayedChild(list.isEmpty() ? 2 : 0);
    }

    public static class Builder extends AnnounceFragmentBuilder<AnnounceQrSelectListFragment> {
        private final Bundle mArgs = new Bundle();

        /**
         * ArrayList rather than List, because putSerializable needs a Serializable type.
         */
        public Builder(Context context, ArrayList<AnnounceClassListBean> list) {
            super(context);
            mArgs.putSerializable(ARG_LIST, list);
        }

        @Override
        public AnnounceQrSelectListFragment create() {
            AnnounceQrSelectListFragment fragment = new AnnounceQrSelectListFragment();
            fragment.setArguments(mArgs);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
