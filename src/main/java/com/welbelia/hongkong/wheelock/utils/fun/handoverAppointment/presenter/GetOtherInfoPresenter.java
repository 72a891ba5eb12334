/*
 * Fetches one estate text of a given type from the server and keeps it for the view. getOtherInfo
 * first tells the view which type is loading, then subscribes to a server-only request. On success
 * the bean is stored before showOtherInfoUi is called. An empty answer (NoSuchElementException)
 * leads to the empty state, and any other error leads to the fail state plus a toast. All types
 * share one stored bean, so it holds whichever text loaded last.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.google.gson.Gson;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HandoverAppointmentServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads one of the estate's texts by type, in the app's language. The view reads it through
 * getOtherInfoBean after showOtherInfoUi.
 */
public class GetOtherInfoPresenter extends BasePresenter<GetOtherInfoView> {

    /**
     * Null until the first successful load; an empty or failed load leaves the previous text in
     * place.
     */
    private OtherInfoBean mOtherInfoBean;
    private Subscription mSubscription;

    public void getOtherInfo(final int infoType) {
        if (!isViewAttached()) {
            return;
        }
        // The view learns the type before the request starts; each later callback names the same
        // type.
        getView().showLoadingOtherInfoUi(infoType);
        showLoadingDialog();
        HandoverAppointmentServerInterface.GetOtherInfoArg arg = new HandoverAppointmentServerInterface.GetOtherInfoArg(infoType);
        mSubscription = new ModelSource<OtherInfoBean>(BaseAppConfiguration.getContext(), HoaModule.getInstance().getBgServerOption(),
                HandoverAppointmentServerInterface.GetOtherInfo.getInstance(arg), new Func1<String, OtherInfoBean>() {
            @Override
            public OtherInfoBean call(String json) {
                return new Gson().fromJson(json, OtherInfoBean.class);
            }
        }).setIsDataValidFun(new Func1<OtherInfoBean, Boolean>() {
            @Override
            public Boolean call(OtherInfoBean otherInfoBean) {
                // A null bean, or content that isNotNAstring rejects, counts as invalid data for
                // ModelSource.
                return otherInfoBean != null && SysRes.isNotNAstring(otherInfoBean.getContent());
            }
        }).setMode(ModelSource.MODE_SERVER).Observable().subscribe(new Action1<OtherInfoBean>() {
            @Override
            public void call(OtherInfoBean otherInfoBean) {
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }
                // Stored before the view is told, so getOtherInfoBean already returns the new text
                // inside showOtherInfoUi.
                mOtherInfoBean = otherInfoBean;
                getView().showOtherInfoUi(infoType);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }
                // An empty answer is not a failure: it shows its own toast and the empty state,
                // and returns before the fail state or any error handling.
                if (throwable instanceof NoSuchElementException) {//服务器返回数据为空
                    showInfo(R.string.hoa_other_info_empty);
                    getView().showEmptyOtherInfoUi(infoType);
                    return;
                }
                // The fail state is shown before the shared exception utility runs, so the view
                // leaves its loading state even when that utility handles the error.
                getView().showFailOtherInfoUi(infoType);
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    return;
                }
                if (throwable instanceof ErrorCodeException) {
                    showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                } else {
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * May be null before the first success, and may belong to a type other than the one last asked
     * for.
     */
    public OtherInfoBean getOtherInfoBean() {
        return mOtherInfoBean;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
