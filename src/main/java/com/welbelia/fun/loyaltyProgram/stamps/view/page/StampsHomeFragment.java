/*
 * Shows the user's stamp count and the stamp rules, and opens the history page. After binding its
 * views, onViewCreated starts both loads independently; both subscriptions go into one
 * CompositeSubscription, which onDestroyView clears. The count load first asks
 * showUserLoginUiAction for a user, then flatMaps that user into the count request. The rules load
 * needs no user. The history button opens the list page for a result through the container and
 * reloads the count when it returns. Errors from both loads go through showLoadFail.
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

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.loyaltyProgram.impl.R;
import com.welbelia.fun.loyaltyProgram.stamps.model.StampsDataManager;
import com.welbelia.fun.loyaltyProgram.stamps.model.StampsServerInterface;
import com.welbelia.fun.loyaltyProgram.stamps.view.base.StampsBaseFragment;
import com.welbelia.fun.loyaltyProgram.stamps.view.base.StampsBaseFragmentBuilder;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx_activity_result.Result;

/**
 * Stamps home: the logged-in user's stamp count (after the login screen when nobody is logged
 * in), the stamp rules, and the way to the stamp history.
 */
public class StampsHomeFragment extends StampsBaseFragment {

    /**
     * Returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = StampsHomeFragment.class.getSimpleName();

    /**
     * Both fields are bound in onViewCreated and written by the load callbacks.
     */
    TextView mMyStampsTv;
    TextView mRulesTv;

    /**
     * Holds the two load subscriptions; onDestroyView clears it.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.stamps_fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super has already fetched the title bar, so getToolBarManager is not null here.
        getToolBarManager().setTitle(R.string.stamps_1_My_Stamps);
        mMyStampsTv = view.findViewById(R.id.myStampsTv_stamps_fragment_home);
        mRulesTv = view.findViewById(R.id.rulesTv_stamps_fragment_home);
        view.findViewById(R.id.historyBtn_stamps_fragment_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history may have changed the count by the time it closes.
                getContainerView().showStampsListPage(getActivity(), StampsHomeFragment.this)
                        .subscribe(new Action1<Result<StampsHomeFragment>>() {
                            @Override
                            public void call(Result<StampsHomeFragment> result) {
                                // The reload runs on the fragment that the Result hands back
                                // rather than on the this captured when the click happened.
                                result.targetUI().loadMyStamps();
                            }
                        });
            }
        });
        // The two loads are independent, so a failure in one does not stop the other.
        loadMyStamps();
        loadRules();
    }

    @Override
    public void onDestroyView() {
        // clear() unsubscribes both loads but leaves the composite usable. Since the field is
        // final, a later view of the same fragment can still add to it, which it could not do
        // after unsubscribe().
        mSubscriptions.clear();
        super.onDestroyView();
    }

    /**
     * The count request is made only for a user emitted by showUserLoginUiAction; if it emits
     * none, no request is sent. An error from either the login step or the request ends in
     * showLoadFail.
     */
    void loadMyStamps() {
        mSubscriptions.add(showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(UserInterface user) {
                        StampsServerInterface.GetMyStampsArg arg = new StampsServerInterface.GetMyStampsArg();
                        // The request takes its user from the login step, not from getUser_2.
                        arg.setUser(user);
                        return StampsDataManager.getMyStampsObservable(arg).Observable();
                    }
                })
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long stamps) {
                        // The Long is shown as a plain decimal, so 12 shows as "12".
                        mMyStampsTv.setText(String.valueOf(stamps));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showLoadFail(throwable);
                    }
                }));
    }

    private void loadRules() {
        mSubscriptions.add(StampsDataManager.getStampsRuleObservable(new StampsServerInterface.GetRuleInfoVJArg())
                .Observable()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String content) {
                        // The rules text is shown as it comes back, with no formatting.
                        mRulesTv.setText(content);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showLoadFail(throwable);
                    }
                }));
    }

    /**
     * No data leaves the page as it is; a kicked-out user is logged out, other failures are told.
     */
    private void showLoadFail(Throwable throwable) {
        // The shared handler runs only when the error is not NoSuchElementException. When it
        // returns true, it has dealt with the error and nothing more is shown.
        if (throwable instanceof NoSuchElementException || ModelSourceExceptionUtils.dealCommonException(throwable, this)) {
            return;
        }
        if (throwable instanceof ErrorCodeException) {
            ErrorCodeException exception = (ErrorCodeException) throwable;
            // When this returns false for the request status, the page shows the server's message
            // instead.
            if (!CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(this, exception.getRequestStatus())) {
                showInfo(exception.getRequestStatus().getStateMsg());
            }
        } else {
            // Any error without an error code gets the generic toast and a printed stack trace.
            showInfo(com.welbelia.do_visit.R.string.util_toast_failed_get_data);
            throwable.printStackTrace();
        }
    }

    /**
     * Holds no fields, so nothing is written to or read from the parcel.
     */
    public static class Builder extends StampsBaseFragmentBuilder<StampsHomeFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        /**
         * The builder has no state, so the Parcel is not read.
         */
        protected Builder(Parcel in) {
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public StampsHomeFragment create() {
            StampsHomeFragment fragment = new StampsHomeFragment();
            // An empty bundle is still set, so getArguments() is not null on this page.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Parcelable needs this static CREATOR; it builds builders through the Parcel constructor.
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
