/*
 * Loads one stamp record by the id in its arguments and shows it in a four-state ViewAnimator. The
 * Builder carries the id through a Parcel. Builder.create puts the id into the fragment's argument
 * bundle, and loadDetail reads it back. Each load first shows the loading child. On success it
 * fills the four text views and shows the record. A NoSuchElementException shows the empty child,
 * and any other error shows the failure child plus, at times, a message. Tapping the empty or
 * failure text runs the load again, and onDestroyView cancels the pending load.
 */
package com.welbelia.fun.loyaltyProgram.stamps.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.loyaltyProgram.impl.R;
import com.welbelia.fun.loyaltyProgram.stamps.model.StampsDataManager;
import com.welbelia.fun.loyaltyProgram.stamps.model.StampsServerInterface;
import com.welbelia.fun.loyaltyProgram.stamps.model.bean.StampsBean;
import com.welbelia.fun.loyaltyProgram.stamps.view.base.StampsBaseFragment;
import com.welbelia.fun.loyaltyProgram.stamps.view.base.StampsBaseFragmentBuilder;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * One stamp record: its reason, signed count, time and the stamps left after it.
 */
public class StampsDetailFragment extends StampsBaseFragment {

    /**
     * Returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = StampsDetailFragment.class.getSimpleName();
    /**
     * The one key that Builder.create writes and loadDetail reads; both must use it.
     */
    private static final String ARG_STAMPS_ID = "stampsId";

    // ViewAnimator children: 0 record, 1 loading, 2 empty, 3 failure.
    ViewAnimator mViewAnimator;
    TextView mTitleTv;
    TextView mStampsRecordTv;
    TextView mDatetimeTv;
    TextView mSurplusTv;

    /**
     * The most recent load; onDestroyView unsubscribes it so no callback writes to views that have
     * been released.
     */
    private Subscription mSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.stamps_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first so getToolBarManager already returns the activity's title bar.
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(R.string.stamps_5_Details);
        mViewAnimator = view.findViewById(R.id.viewAnimator_stamps_fragment_detail);
        mTitleTv = view.findViewById(R.id.titleTv_stamps_fragment_detail);
        mStampsRecordTv = view.findViewById(R.id.stampsRecordTv_stamps_fragment_detail);
        mDatetimeTv = view.findViewById(R.id.datetimeTv_stamps_fragment_detail);
        mSurplusTv = view.findViewById(R.id.surplusTv_stamps_fragment_detail);
        // One listener serves both the empty and the failure text, so either state retries the
        // same load.
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetail();
            }
        };
        view.findViewById(R.id.emptyTv_stamps_fragment_detail).setOnClickListener(retry);
        view.findViewById(R.id.failTv_stamps_fragment_detail).setOnClickListener(retry);
        // The first load starts only after every view field is bound, because both callbacks write
        // to them.
        loadDetail();
    }

    @Override
    public void onDestroyView() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void loadDetail() {
        // The loading child appears before the request, so a retry from the empty or failure state
        // shows progress at once.
        mViewAnimator.setDisplayedChild(1);
        String stampsId = getArguments().getString(ARG_STAMPS_ID);
        mSubscription = StampsDataManager.getStampsDetailObservable(new StampsServerInterface.GetStampsDetailArg(stampsId))
                .Observable()
                .subscribe(new Action1<StampsBean>() {
                    @Override
                    public void call(StampsBean stampsBean) {
                        mTitleTv.setText(stampsBean.getShowReason());
                        // The prefix from getObj8Type, called with the four sign strings, goes
                        // before the count. If it returns "+" and getStamps gives 5, the text is
                        // "+5" followed by the stamps_7_Stamp_s string.
                        String stamps = stampsBean.getObj8Type("+", "-", "+", "+") + stampsBean.getStamps();
                        mStampsRecordTv.setText(stamps + getResourceString(R.string.stamps_7_Stamp_s));
                        // The pattern gives a four-digit year, two-digit month and day, and
                        // 24-hour time with minutes.
                        mDatetimeTv.setText(stampsBean.getAddTime().toString("yyyy/MM/dd HH:mm"));
                        // The remaining stamps fill the format argument of the stamps_6_Balance
                        // string.
                        mSurplusTv.setText(getString(R.string.stamps_6_Balance, stampsBean.getSurplusStamps()));
                        mViewAnimator.setDisplayedChild(0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // NoSuchElementException means no record came back: the empty child shows
                        // and no message is given.
                        if (throwable instanceof NoSuchElementException) {
                            mViewAnimator.setDisplayedChild(2);
                            return;
                        }
                        // The failure child is shown before the shared handler runs, so the page
                        // shows failure even when that handler takes the error.
                        mViewAnimator.setDisplayedChild(3);
                        // A true result means the shared handler dealt with the error itself, so
                        // no message follows.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, StampsDetailFragment.this)) {
                            return;
                        }
                        // A server error code shows the server's own message; any other error gets
                        // the generic toast and a printed stack trace.
                        if (throwable instanceof ErrorCodeException) {
                            showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                        } else {
                            showInfo(com.welbelia.do_visit.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The record id is the only state this builder holds, and it is what writeToParcel and the
     * Parcel constructor carry.
     */
    public static class Builder extends StampsBaseFragmentBuilder<StampsDetailFragment> implements Parcelable {

        private final String mStampsId;

        public Builder(Context context, String stampsId) {
            super(context);
            mStampsId = stampsId;
        }

        /**
         * Reads the single string in the same order writeToParcel wrote it; no Context is passed
         * to the base class on this path.
         */
        protected Builder(Parcel in) {
            mStampsId = in.readString();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public StampsDetailFragment create() {
            // Each call makes a new fragment with a fresh argument bundle holding only the id.
            StampsDetailFragment fragment = new StampsDetailFragment();
            Bundle arguments = new Bundle();
            arguments.putString(ARG_STAMPS_ID, mStampsId);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mStampsId);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild builders, and it uses the Parcel
         * constructor.
         */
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
