/*
 * Drives a settings edit-and-upload screen: the constructor wraps the given id in an upload
 * argument, updateSettingInfoEditor hands that argument to the attached view for editing, and
 * uploadEditedSettingInfo sends it and reports the outcome. The same argument object is shared
 * across all three, so edits made through getUploadBuzObjArg are what gets uploaded. The upload
 * subscription is kept so detachView can cancel it; results that arrive after detachment dismiss
 * the loading dialog but touch no view.
 */
package com.welbelia.basic.fun.settinginfo.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.R;
import com.welbelia.basic.fun.settinginfo.model.SettingInfoDataManager;
import com.welbelia.basic.fun.settinginfo.model.SettingInfoServerInterface;
import com.welbelia.basic.fun.settinginfo.model.bean.ResultBean;
import com.welbelia.basic.fun.settinginfo.view.inter.SettingInfoCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 上传 SettingInfo 的创建编辑界面
 */
public class SettingInfoCreatorPresenter extends BasePresenter<SettingInfoCreatorView> {
    /**
     * 用于上传的 BuzObj 对象
     */
    private SettingInfoServerInterface.UploadSettingInfoArg mUploadBuzObjArg;
    /**
     * 加载数据的 subscription
     */
    private Subscription mSubscription;


    /**
     * The argument is created once and kept for the presenter's life; the editor and upload calls
     * reuse this instance.
     */
    public SettingInfoCreatorPresenter(String settingInfoId) {
        mUploadBuzObjArg = new SettingInfoServerInterface.UploadSettingInfoArg(settingInfoId);
    }

    @Override
    public void attachView(SettingInfoCreatorView view) {
        super.attachView(view);
    }

    /**
     * 根据当前的 mUploadBuzObjArg 内的数据，初始化编辑界面
     *
     * @see #getUploadBuzObjArg()
     */
    public void updateSettingInfoEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showSettingInfoEditorUI(mUploadBuzObjArg);
    }

    /**
     * 可由对应的 View 实现功能调用
     */
    public void uploadEditedSettingInfo() {
        if (!isViewAttached()) {
            return;
        }
        // The dialog is shown before subscribing, and both callbacks dismiss it before the
        // attachment check, so it closes on every result or error path.
        this.showLoadingDialog();
        mSubscription = SettingInfoDataManager
                .sSettingInfoDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String resultMessage = resultBean.getResultMessage();
                        // 1 表示提交成功
                        if (resultBean.getResultType() != 1) {
                            // In both branches a message from the server, as judged by
                            // SysRes.isNotNAstring, takes precedence over the default string
                            // resource.
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }

                            getView().showUploadEditedSettingInfoFailUi(mUploadBuzObjArg);
                        } else {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }

                            // On success the view receives both the uploaded argument and the
                            // result bean.
                            getView().showUploadEditedSettingInfoSuccUi(mUploadBuzObjArg, resultBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // The order of error handling matters: errors handled by
                        // ModelSourceExceptionUtils stop here, and NoSuchElementException returns
                        // without showing the failure UI; every other error shows the failure UI
                        // before any message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }

                        getView().showUploadEditedSettingInfoFailUi(mUploadBuzObjArg);

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority-related codes are handled by the view utility and end
                            // here; other codes show the server's state message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            // Errors without a code get the failure UI but no message, only a
                            // printed stack trace.
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels an upload still in flight so its callbacks do not run after detachment; the null
        // check covers detaching before any upload started.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public SettingInfoServerInterface.UploadSettingInfoArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

}
