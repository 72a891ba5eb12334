/*
 * Fetches and shows who signed for the logged-in user's unit under one QR code. The QR text comes
 * in the arguments and feeds the request built in createPresenter; onViewCreated sets the title
 * and empty text, wires retry on failure and starts the load. Answers arrive through the show
 * methods, which switch the ViewAnimator between data (0), loading (1), empty (2) and fail (3).
 */
package com.welbelia.fun.oldAnnounce.view.page;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.AnnounceModule.model.AnnounceServerInterface;
import com.welbelia.AnnounceModule.model.bean.AnnounceSignerInfoBean;
import com.welbelia.AnnounceModule.presenter.AnnounceDataPresenter;
import com.welbelia.fun.oldAnnounce.R;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.fun.oldAnnounce.view.inter.AnnounceDataView;

/**
 * The signer information of the logged-in user's unit for one QR code.
 */
public class AnnounceSignerInfoFragment
        extends AnnounceBaseFragment<AnnounceDataView<AnnounceSignerInfoBean>, AnnounceDataPresenter<AnnounceSignerInfoBean>>
        implements AnnounceDataView<AnnounceSignerInfoBean> {

    /**
     * The simple class name, returned by the Builder as the page tag.
     */
    public static final String PAGE_TAG = AnnounceSignerInfoFragment.class.getSimpleName();
    /**
     * Bundle key for the QR text, shared by the Builder and createPresenter.
     */
    private static final String ARG_QR_CODE = "ARG_QRCode";

    ViewAnimator mViewAnimator;

    @Override
    public AnnounceDataPresenter<AnnounceSignerInfoBean> createPresenter() {
        // The arguments must be set before this runs; Builder.create sets them right after
        // construction.
        return new AnnounceDataPresenter<>(new AnnounceServerInterface.GetAnnounceSignerInfo(getArguments().getString(ARG_QR_CODE)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the announcement detail layout, putting signer name, house name and sign time
        // into its title, info and content views.
        return inflater.inflate(R.layout.announce_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(R.string.announce_text_signer_info);
        mViewAnimator = view.findViewById(R.id.viewAnimator_announce_fragment_detail);
        ((TextView) view.findViewById(R.id.emptyTv_announce_fragment_detail)).setText(R.string.announce_text_no_signer_info);
        // Only the fail view retries; the empty view just shows the no-signer text.
        view.findViewById(R.id.failTv_announce_fragment_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.load();
            }
        });
        // First load for this QR text.
        presenter.load();
    }

    @Override
    public void showLoadingUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showDataUi(AnnounceSignerInfoBean data) {
        // The text views are looked up in the current view on each result, since only the animator
        // is kept in a field.
        View view = getView();
        ((TextView) view.findViewById(R.id.titleTv_announce_fragment_detail)).setText(data.getSignerName());
        ((TextView) view.findViewById(R.id.infoTv_announce_fragment_detail)).setText(data.getHouseName());
        ((TextView) view.findViewById(R.id.contentTv_announce_fragment_detail)).setText(getString(R.string.announce_text_sign_time, data.getSignTime()));
        // Shows the filled detail child only after all three texts are set.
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

    public static class Builder extends AnnounceFragmentBuilder<AnnounceSignerInfoFragment> {
        private final Bundle mArgs = new Bundle();

        /**
         * The QR text is stored as a plain string and later sent with the request.
         */
        public Builder(Context context, String qrCode) {
            super(context);
            mArgs.putString(ARG_QR_CODE, qrCode);
        }

        @Override
        public AnnounceSignerInfoFragment create() {
            AnnounceSignerInfoFragment fragment = new AnnounceSignerInfoFragment();
            fragment.setArguments(mArgs);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
