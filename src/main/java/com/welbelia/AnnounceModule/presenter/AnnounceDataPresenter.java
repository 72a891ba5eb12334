/*
 * Loads one announce request for the logged-in user and moves its view through the loading, data,
 * empty and failed states. load takes the user from the view, wraps the request in a ModelSource
 * observable that parses each answer with the request's own parse, and keeps the subscription.
 * Both callbacks check that the view is still attached, and detachView unsubscribes, so a late
 * answer never reaches a page that is gone. showError sorts failures in order: common ones, empty
 * answers, server error codes, then anything else.
 */
package com.welbelia.AnnounceModule.presenter;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.AnnounceModule.model.AnnounceServerInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.oldAnnounce.view.inter.AnnounceDataView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads what one announce request answers for the logged-in user and shows it on its view, or
 * shows why not: empty when the server has nothing, failed for any error.
 */
public class AnnounceDataPresenter<T> extends BasePresenter<AnnounceDataView<T>> {
    /**
     * The same request is reused by each load, which sets its user again first.
     */
    private final AnnounceServerInterface.Request<T> mRequest;
    private Subscription mSubscription;

    public AnnounceDataPresenter(AnnounceServerInterface.Request<T> request) {
        mRequest = request;
    }

    public void load() {
        // Without a view there is no user to send and no screen to show loading on.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingUi();
        Observable<T> observable;
        try {
            // Throws UserNotLoginException when nobody is logged in, before any request is built.
            mRequest.setUser(getView().getUser_2());
            observable = new ModelSource<T>(AnnounceMvpModule.getInstance().getContext(), ServerUtil.getBgServerOption(), mRequest,
                    new Func1<String, T>() {
                        @Override
                        public T call(String json) {
                            return mRequest.parse(json);
                        }
                    }).Observable();
        } catch (UserNotLoginException e) {
            // Sends the missing login through the same error callback as a failed request.
            observable = Observable.error(e);
        }
        mSubscription = observable.subscribe(new Action1<T>() {
            @Override
            public void call(T data) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showDataUi(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (isViewAttached()) {
                    showError(throwable);
                }
            }
        });
    }

    private void showError(Throwable throwable) {
        AnnounceDataView<T> view = getView();
        // When the common handler takes the throwable, only the failed state is shown.
        if (ModelSourceExceptionUtils.dealCommonException(throwable, view)) {
            view.showFailUi();
            return;
        }
        // A NoSuchElementException is shown as an empty list, not as a failure.
        if (throwable instanceof NoSuchElementException) {
            view.showEmptyUi();
            return;
        }
        if (throwable instanceof ErrorCodeException) {
            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
            // The server's no-more-data code also means empty.
            if (requestStatus.getStateCode() == ServerResultErrorCodePreHandler.CODE_NO_MORE_DATA) {
                view.showEmptyUi();
                return;
            }
            // A kick-out code runs the view's own kick-out action; any other code shows the
            // server's message.
            if (!CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(view, requestStatus)) {
                showInfo(requestStatus.getStateMsg());
            }
        } else {
            showInfo(com.welbelia.do_visit.R.string.util_toast_failed_get_data);
            throwable.printStackTrace();
        }
        view.showFailUi();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
