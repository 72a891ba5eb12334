/*
 * Loads the record being edited through a child MalfunctionDetail4EditingPresenter. Each change
 * method writes one contact field straight into that record, and does nothing before the load.
 * uploadAdditionMalfunction requires a trimmed contact name and number. It then waits for the
 * view's login step and uploads the record with that user, with a loading dialog from tap to
 * answer. A result type of 1 drops the editing record and closes the page. Any other outcome only
 * shows a message and keeps the record for another try.
 */
package com.welbelia.fun.feedback.presenter.editor;

import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.settinginfo.model.bean.ResultBean;
import com.welbelia.fun.feedback.impl.R;
import com.welbelia.fun.feedback.model.MalfunctionMainManager;
import com.welbelia.fun.feedback.model.MalfunctionServerInterface;
import com.welbelia.fun.feedback.model.bean.FeedbackUserInterface;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.view.inter.editor.MalfunctionEditor2View;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Step 2 of a feedback: the contact details of the record being edited, then the upload of the
 * whole record with its pictures. A record the server took is no longer edited.
 */
public class MalfunctionEditor2Presenter extends BasePresenter<MalfunctionEditor2View> {

    /**
     * Loads the editing record; its listener fills mMalfunctionBean.
     */
    private final MalfunctionDetail4EditingPresenter mDetail4EditingPresenter;
    /**
     * Null until loaded; the change methods and the upload ignore calls before that.
     */
    private MalfunctionBean mMalfunctionBean;
    /**
     * The running upload, used to block a second tap and cancelled in detachView.
     */
    private Subscription mSubscription;

    public MalfunctionEditor2Presenter(String malfunctionId) {
        mDetail4EditingPresenter = new MalfunctionDetail4EditingPresenter(malfunctionId)
                .setListener(new MalfunctionDetail4EditingPresenter.OnMalfunctionDetailListener() {
                    @Override
                    public void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean) {
                        // Stored before the attach check, so the record is kept even if the view
                        // left during the load.
                        mMalfunctionBean = malfunctionBean;
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showMalfunctionDetailUi(malfunctionBean);
                        getView().showMalfunctionEditor2Ui();
                    }

                    @Override
                    public void onGetMalfunctionDetailFail(Throwable throwable) {
                        // A failed load only shows the failed state; no toast is given here.
                        if (isViewAttached()) {
                            getView().showFailMalfunctionDetailUi();
                        }
                    }
                });
    }

    @Override
    public void attachView(MalfunctionEditor2View view) {
        super.attachView(view);
        mDetail4EditingPresenter.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        mDetail4EditingPresenter.detachView(retainInstance);
        // Cancels an upload still running, so its callbacks do not reach a view that is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void updateMalfunctionEditor() {
        mDetail4EditingPresenter.updateMalfunctionDetail();
    }

    /**
     * Stored as given; trimming only happens in the submit check.
     */
    public void changeContactSalutation(String salutation) {
        if (mMalfunctionBean != null) {
            mMalfunctionBean.setContactSalutation(salutation);
        }
    }

    public void changeContactName(String name) {
        if (mMalfunctionBean != null) {
            mMalfunctionBean.setContactName(name);
        }
    }

    public void changeContactNumber(String number) {
        if (mMalfunctionBean != null) {
            mMalfunctionBean.setContactNumber(number);
        }
    }

    public void changeContactEmailAddress(String emailAddress) {
        if (mMalfunctionBean != null) {
            mMalfunctionBean.setContactEmailAddress(emailAddress);
        }
    }

    public void changeIfNeedReplyStatus(boolean isNeedReply) {
        if (mMalfunctionBean != null) {
            mMalfunctionBean.setNeedReply(isNeedReply);
        }
    }

    /** A record can go once it has a contact name and number. */
    public boolean isCanSubmitEnable() {
        // Example: name "Lee" with number "   " trims to "" and gives false; both filled gives
        // true.
        return mMalfunctionBean != null
                && !TextUtils.isEmpty(trim(mMalfunctionBean.getContactName()))
                && !TextUtils.isEmpty(trim(mMalfunctionBean.getContactNumber()));
    }

    private static String trim(String str) {
        // Null-safe, so TextUtils.isEmpty covers null, empty and spaces-only input alike.
        return str == null ? null : str.trim();
    }

    public void uploadAdditionMalfunction() {
        if (!isViewAttached() || mMalfunctionBean == null) {
            return;
        }
        // The missing-contact toast comes before the in-flight check.
        if (!isCanSubmitEnable()) {
            showInfo(R.string.feedback_toast_fill_contact);
            return;
        }
        // During an upload a further tap does nothing.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // The record as of the tap, captured for the anonymous callbacks.
        final MalfunctionBean malfunctionBean = mMalfunctionBean;
        // Shown before the login step; each callback dismisses it first, before checking the view.
        showLoadingDialog();
        mSubscription = getView().showFeedUserLoginUiAction()
                .switchIfEmpty(Observable.<FeedbackUserInterface>error(new UserNotLoginException()))
                .flatMap(new Func1<FeedbackUserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(FeedbackUserInterface user) {
                        // The whole record goes with the user from the login step.
                        MalfunctionServerInterface.UploadMalfunctionArg arg = new MalfunctionServerInterface.UploadMalfunctionArg(malfunctionBean, user);
                        return MalfunctionMainManager.sFeedbackDataManager.uploadBuzObjResultObservable(arg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // The server's message, when SysRes.isNotNAstring accepts it, replaces the
                        // default text on both success and failure.
                        String resultMessage = resultBean.getResultMessage();
                        // 1 表示提交成功
                        if (resultBean.getResultType() != 1) {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            return;
                        }
                        if (SysRes.isNotNAstring(resultMessage)) {
                            showInfo(resultMessage);
                        } else {
                            showInfo(R.string.utils_text_Submission_successfully);
                        }
                        // Only on success is the record dropped before closing, so a failed upload
                        // leaves the typed record for a retry.
                        MalfunctionMainManager.sFeedbackDataManager.destroyEditingBuzObj();
                        getView().closePage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // If the common handler takes the exception, no further toast is given.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException exception = (ErrorCodeException) throwable;
                            // Authority codes go to the utility; other codes toast the server's
                            // state message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), exception.getRequestStatus())) {
                                return;
                            }
                            showInfo(exception.getRequestStatus().getStateMsg());
                        } else {
                            // Any other throwable gets the generic submission-failed toast.
                            showInfo(R.string.utils_text_Submission_Failed);
                            throwable.printStackTrace();
                        }
                    }
                });
    }
}
