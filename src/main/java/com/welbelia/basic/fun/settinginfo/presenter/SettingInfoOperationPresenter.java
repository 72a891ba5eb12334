/*
 * Submits an edit for one setting-info id once the view supplies a logged-in user, then reports
 * the outcome through toasts and success or failure UI callbacks. The view's login observable is
 * chained by flatMap into the static model held by SettingInfoDataManager, so the edit request is
 * only built after a user is emitted. A loading dialog is shown before the chain starts, and both
 * callbacks dismiss it first. Only one edit is tracked at a time, and detaching the view cancels
 * it.
 */
package com.welbelia.basic.fun.settinginfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.settinginfo.model.SettingInfoDataManager;
import com.welbelia.basic.fun.settinginfo.model.SettingInfoServerInterface;
import com.welbelia.basic.fun.settinginfo.model.bean.ResultBean;
import com.welbelia.basic.fun.settinginfo.view.inter.SettingInfoOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class SettingInfoOperationPresenter extends BasePresenter<SettingInfoOperationsView> {

    /**
     * Only the latest edit request is kept here: a new edit cancels the earlier one, and detach
     * cancels the latest.
     */
    private Subscription mSubscription;

    /**
     * 编辑
     */
    public void editSettingInfo(final String rSettingInfoId) {
        // Wraps the id in the server argument; the user is filled in later, inside the login
        // chain.
        SettingInfoServerInterface.EditSettingInfoArg editSettingInfoArg =
                new SettingInfoServerInterface.EditSettingInfoArg(rSettingInfoId);
        editSettingInfo(editSettingInfoArg);
    }

    private void editSettingInfo(final SettingInfoServerInterface.EditSettingInfoArg editSettingInfoArg) {
        if (!isViewAttached()) {
            return;
        }
        // The dialog is shown before any earlier edit is cancelled, and the callbacks of the new
        // request are the ones that dismiss it.
        showLoadingDialog();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The same argument object is captured by the flatMap and changed there, so the argument
        // later passed to the result UI callbacks carries the user set below.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface rUserInterface) {
                        // setUser must run before modifyBuzObjResultObservable builds the request,
                        // so that the request carries the emitted user.
                        editSettingInfoArg.setUser(rUserInterface);
                        return SettingInfoDataManager.sSettingInfoDataModel.modifyBuzObjResultObservable(editSettingInfoArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                               @Override
                               public void call(ResultBean resultBean) {
                                   // Called before the attachment check, so it runs even when the
                                   // view has gone.
                                   dismissLoadingDialog();
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   String msg = resultBean.getResultMessage();
                                   // result type 1 means success
                                   if (resultBean.getResultType() != 1) {
                                       // A server message takes priority over the stock text: a
                                       // message that passes SysRes.isNotNAstring is shown as it
                                       // is, and otherwise the generic submission-failed string is
                                       // shown.
                                       if (SysRes.isNotNAstring(msg)) {
                                           getView().showInfo(msg);
                                       } else {
                                           showInfo(com.welbelia.basic.R.string.utils_text_Submission_Failed);
                                       }
                                       getView().showEditSettingInfoFailUi(editSettingInfoArg);
                                   } else {
                                       // Same rule as the failure branch, with the
                                       // submission-successful string as the fallback.
                                       if (SysRes.isNotNAstring(msg)) {
                                           getView().showInfo(msg);
                                       } else {
                                           showInfo(com.welbelia.basic.R.string.utils_text_Submission_successfully);
                                       }
                                       // The success UI receives both the argument that was sent
                                       // and the full result bean.
                                       getView().showEditSettingInfoSuccUi(editSettingInfoArg, resultBean);
                                   }
                                   dismissLoadingDialog();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissLoadingDialog();
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Errors that the common utility handles end here, with no further
                                // message.
                                if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){

                                    dismissLoadingDialog();
                                    return;
                                }
                                // A NoSuchElementException only closes the dialog and shows the
                                // user no message.
                                if (throwable instanceof NoSuchElementException) {
                                    dismissLoadingDialog();
                                } else if (throwable instanceof ErrorCodeException) {
                                    dismissLoadingDialog();
                                    ErrorCodeException exception = (ErrorCodeException) throwable;
                                    RequestStatus requestStatus = exception.getRequestStatus();

                                    // When the utility handles the status, it returns true and the
                                    // message below is skipped.
                                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),requestStatus)){
                                        return;
                                    }

                                    int code = requestStatus.getStateCode();
                                    String msg = requestStatus.getStateMsg();
                                    // Only a default branch exists, so every remaining code shows
                                    // the server's state message as a toast.
                                    switch (code) {
                                        //自定义
                                        default: {
                                            showInfo(msg);
                                        }
                                        break;
                                    }
                                } else {
                                    // Any other throwable falls back to the generic fetch-failure
                                    // string and prints its stack trace.
                                    dismissLoadingDialog();
                                    showInfo(com.welbelia.do_visit.R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling here stops the edit callbacks from reaching a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
