/*
 * Fetches one record for whichever user the view's login step yields, and keeps it so the view can
 * read it back. updateMalfunctionDetail shows the loading state, waits for a user, then asks the
 * shared data manager for the detail. A success stores the bean and then shows it. A failure ends
 * in one of three states: the common handler, a record missing on the server (empty state), or a
 * failed state with a toast. getMalItem8position and getMalItemListSize read only the stored bean,
 * so they give null and 0 until the first success, and detachView cancels a request that is still
 * running.
 */
package com.welbelia.fun.feedback.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.feedback.impl.R;
import com.welbelia.fun.feedback.model.MalfunctionMainManager;
import com.welbelia.fun.feedback.model.MalfunctionServerInterface;
import com.welbelia.fun.feedback.model.bean.FeedbackUserInterface;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.view.inter.MalfunctionDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads one record of the logged-in user by id. The view reads the items through
 * getMalItem8position after showMalfunctionDetailUi.
 */
public class MalfunctionDetailPresenter extends BasePresenter<MalfunctionDetailView> {

    private final String mMalfunctionId;

    /**
     * Null until the first successful load.
     */
    private MalfunctionBean mMalfunctionBean;

    /**
     * The running detail request, kept so detachView can cancel it.
     */
    private Subscription mSubscription;

    public MalfunctionDetailPresenter(String malfunctionId) {
        mMalfunctionId = malfunctionId;
    }

    public void updateMalfunctionDetail() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingMalfunctionDetailUi();

        // An empty login result becomes UserNotLoginException, so "no user" takes the error path
        // below instead of completing silently.
        mSubscription = getView().showFeedUserLoginUiAction()
                .switchIfEmpty(Observable.<FeedbackUserInterface>error(new UserNotLoginException()))
                .flatMap(new Func1<FeedbackUserInterface, Observable<MalfunctionBean>>() {
                    @Override
                    public Observable<MalfunctionBean> call(FeedbackUserInterface user) {
                        // The argument is built per emitted user, pairing the record id with
                        // whoever logged in.
                        MalfunctionServerInterface.GetMalfunctionDetailArg arg = new MalfunctionServerInterface.GetMalfunctionDetailArg(mMalfunctionId, user);
                        return MalfunctionMainManager.sFeedbackDataManager.getBuzObjDetailObservable(arg).Observable();
                    }
                })
                .subscribe(new Action1<MalfunctionBean>() {
                    @Override
                    public void call(MalfunctionBean malfunctionBean) {
                        // The view may have gone while the request ran; nothing is stored or shown
                        // then.
                        if (!isViewAttached()) {
                            return;
                        }
                        // Stored before showing, so anything the view reads through
                        // getMalItem8position during showMalfunctionDetailUi already sees this
                        // bean.
                        mMalfunctionBean = malfunctionBean;
                        getView().showMalfunctionDetailUi(malfunctionBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the common handler reports that it dealt with the exception, only
                        // the failed state is added here, with no toast.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailMalfunctionDetailUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {//服务器没有该报修单
                            getView().showEmptyMalfunctionDetailUi();
                            return;
                        }
                        // From here every case shows the failed state first; the branches below
                        // only decide which message, if any, goes with it.
                        getView().showFailMalfunctionDetailUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // If the authority utility takes the status code, it owns the reaction
                            // and no server message is toasted.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            showInfo(requestStatus.getStateMsg());
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling stops the callbacks above from running for a view that is gone; the
        // isUnsubscribed check skips an already finished request.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public MalfunctionBean getMalfunctionBean() {
        return mMalfunctionBean;
    }

    /**
     * Bounded by getItemListCount: with 3 items, position 2 gives the third picture item and
     * position 3 or -1 gives null, as does any position before the first load.
     */
    public MalfunctionBean.MalItemBean getMalItem8position(int position) {
        if (mMalfunctionBean == null || position < 0 || position >= mMalfunctionBean.getItemListCount()) {
            return null;
        }
        return mMalfunctionBean.getMalfunctionImage().get(position);
    }

    public int getMalItemListSize() {
        // Zero until a load succeeds, so a list bound to this stays empty rather than reading a
        // null bean.
        return mMalfunctionBean == null ? 0 : mMalfunctionBean.getItemListCount();
    }
}
