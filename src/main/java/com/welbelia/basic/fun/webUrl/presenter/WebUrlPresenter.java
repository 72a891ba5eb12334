/*
 * Loads the web-address bean for one URL type and passes it to an attached WebUrlView.
 * updateWebUrlDetail shows a loading dialog and cancels any earlier request. It then waits for the
 * view's login observable to supply a user and fetches the bean through the shared
 * WebUrlDataModel. Each result or error goes first to the optional listener and then, only while a
 * view is attached, to the view. Errors are sorted into common, empty, server-code and generic
 * cases. detachView cancels the pending request.
 */
package com.welbelia.basic.fun.webUrl.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.webUrl.bean.WebUrlBean;
import com.welbelia.basic.fun.webUrl.model.WebUrlDataManager;
import com.welbelia.basic.fun.webUrl.model.WebUrlServerInterface;
import com.welbelia.basic.fun.webUrl.view.inter.WebUrlView;
import com.welbelia.do_visit.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class WebUrlPresenter extends BasePresenter<WebUrlView> {


    /**
     * Holds only the latest request; a new update or a detach cancels it.
     */
    private Subscription mSubscription;
    private OnWebUrlDetailListener mListener;
    /**
     * Last bean delivered while a view was attached; null before the first success.
     */
    private WebUrlBean mWebUrlBean;
    private int mUrlType;

    public WebUrlPresenter(int urlType) {
           mUrlType=urlType;
    }

    public void updateWebUrlDetail() {
        if( ! isViewAttached()) {
            return;
        }

        getView().showLoadingDialog(true);
        // Cancels an earlier request so that its late result cannot overwrite this one's.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The user comes from the view's login flow, and flatMap starts one server request for
        // each user it emits.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<WebUrlBean>>() {
            @Override
            public Observable<WebUrlBean> call(UserInterface user) {
                WebUrlServerInterface.GetWebUrlArg arg = new WebUrlServerInterface.GetWebUrlArg(user,mUrlType);
                return WebUrlDataManager.sWebUrlDataModel.getWebUrlObservable(arg);
            }
        })
        .subscribe(new Action1<WebUrlBean>() {
            @Override
            public void call(WebUrlBean webUrlBean) {
                // The listener is notified before the attach check, so it still hears results
                // after the view has been detached.
                if (null != mListener) {
                    mListener.onGetWebUrlDetailSucc(webUrlBean);
                }

                if( !isViewAttached()) {
                    return;
                }
                mWebUrlBean=webUrlBean;
                getView().showWebUrlDetailUi(webUrlBean);
                getView().dismissLoadingDialog();

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                getView().dismissLoadingDialog();
                if (null != mListener) {
                    mListener.onGetWebUrlDetailFail(throwable);
                }

                if( !isViewAttached()) {
                    return;
                }
                // When the common handler returns true, only the fail UI is shown and the messages
                // below are skipped.
                final boolean needStopDeal= ModelSourceExceptionUtils.dealCommonException(throwable,getView());
                if (needStopDeal) {
                    getView().showFailWebUrlDetailUi();
                    return;
                }
                // NoSuchElementException means no data, so the empty UI is shown instead of an
                // error.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyWebUrlDetailUi();
                } else {
                    getView().showFailWebUrlDetailUi();

                    // A server error code shows the server's own message; any other error shows
                    // the generic failed-to-get-data text and prints the stack trace.
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                        String errorMsg = requestStatus.getStateMsg();

                        showInfo(errorMsg);
                    } else {
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing here stops late callbacks after detach.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public WebUrlBean getWebUrlBean() {
        return mWebUrlBean;
    }

    /**
     * Returns this, so it can be chained right after the constructor.
     */
    public WebUrlPresenter setListener(OnWebUrlDetailListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OnWebUrlDetailListener{

        public void onGetWebUrlDetailSucc(WebUrlBean webUrlBean);

        public void onGetWebUrlDetailFail(Throwable throwable);
    }
}
