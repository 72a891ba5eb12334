/*
 * Loads one setting's detail by id and moves the detail view through loading, shown, empty and
 * failed states. updateSettingInfoDetail cancels any earlier request and subscribes to the detail
 * observable; on success it stores the bean, which getSettingInfoBean then returns to the view. An
 * optional listener is told of each success or failure before the view check, so it is notified
 * even when no view is attached.
 */
package com.welbelia.basic.fun.settinginfo.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.settinginfo.model.SettingInfoDataManager;
import com.welbelia.basic.fun.settinginfo.model.SettingInfoServerInterface;
import com.welbelia.basic.fun.settinginfo.model.bean.SettingInfoBean;
import com.welbelia.basic.fun.settinginfo.view.inter.SettingInfoDetailView;
import com.welbelia.do_visit.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SettingInfoDetailPresenter extends BasePresenter<SettingInfoDetailView> {

    /**
     * 该id是具体的当前id的字段名字是由服务器定义
     */
    private String mSettingInfoId;

    /**
     * Null until a success arrives while a view is attached; a success that arrives while detached
     * is not stored.
     */
    SettingInfoBean mSettingInfoBean;

    private Subscription mSubscription;

    /**
     * Optional; when null, no listener callbacks are made.
     */
    private OnSettingInfoDetailListener mListener;

    public SettingInfoDetailPresenter(String settingInfoId) {
        mSettingInfoId = settingInfoId;
    }

    /**
     * 根据当前的 mSettingInfoId 更新界面数据。
     * 由对应的 View 在生命周期内的适当的时刻调用
     */
    public void updateSettingInfoDetail() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingSettingInfoDetailUi();

        SettingInfoServerInterface.GetSettingInfoDetailArg arg = new SettingInfoServerInterface.GetSettingInfoDetailArg(mSettingInfoId);

        // Unsubscribing the earlier request first stops a slow older response from overwriting the
        // newer one's result.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = SettingInfoDataManager.sSettingInfoDataModel
                .getBuzObjDetailObservable(arg)
                .Observable()
                .subscribe(new Action1<SettingInfoBean>() {
                    @Override
                    public void call(SettingInfoBean settingInfoBean) {
                        // The listener hears of the result before the attachment check, unlike the
                        // stored bean and the view.
                        if (mListener != null) {
                            mListener.onGetSettingInfoDetailSucc(settingInfoBean);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // The bean is stored before showSettingInfoDetailUi so the view can read
                        // it back through getSettingInfoBean during that call.
                        mSettingInfoBean = settingInfoBean;
                        getView().showSettingInfoDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetSettingInfoDetailFail(throwable);
                        }
                        if (!isViewAttached()) {
                            return;
                        }

                        // Unlike the creator screen, errors handled here still get the failed UI,
                        // and an empty server result shows the empty state instead of a failure.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailSettingInfoDetailUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {//以为服务器返回数据为空
                            SettingInfoDetailPresenter.this.getView().showEmptySettingInfoDetailUi();
                            return;
                        }
                        // The failure UI is shown before any message; authority codes then go to
                        // the shared utility, other codes show the server message, and errors
                        // without a code show a generic failed-to-get-data toast.
                        getView().showFailSettingInfoDetailUi();

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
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
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 获取当前用于界面展示的 SettingInfoBean
     */
    public SettingInfoBean getSettingInfoBean() {
        return mSettingInfoBean;
    }

    /**
     * Returns this so it can be chained onto the constructor; set it before
     * updateSettingInfoDetail, or the first result is missed.
     */
    public SettingInfoDetailPresenter setListener(OnSettingInfoDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Receives the raw bean or Throwable before any view handling takes place.
     */
    public interface OnSettingInfoDetailListener {
        /**
         * 成功获取到详细数据的时候回调该方法
         */
        void onGetSettingInfoDetailSucc(SettingInfoBean settingInfoBean);

        /**
         * 获取详细信息失败的时候回调该方法
         */
        void onGetSettingInfoDetailFail(Throwable e);
    }
}
