/*
 * Books a handover slot for the logged-in user. bookHandoverHouse waits for the host's login
 * action to give a user, builds the booking request from that user and the owner details, and
 * sends it to the server. It reports the answer through toasts and the view. The owner details are
 * written to the local cache only after the server answers with result type 1. The request's
 * subscription is kept so that detachView can cancel a booking still in flight.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.google.gson.Gson;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.settinginfo.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HandoverAppointmentServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaOwnerInfoCacheBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.BookHandoverHouseView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Books a slot with the owner details (提交預約). Once the server has booked it, the details are
 * kept in the local cache for the next booking.
 */
public class BookHandoverHousePresenter extends BasePresenter<BookHandoverHouseView> {

    /**
     * The booking request in flight; detachView cancels it so that no callback reaches a detached
     * view.
     */
    private Subscription mSubscription;

    /**
     * Does nothing without an attached view, so no dialog or request is started for a page that is
     * gone.
     */
    public void bookHandoverHouse(final String handoverHouseId, final HoaOwnerInfoCacheBean ownerInfo) {
        if (!isViewAttached()) {
            return;
        }
        // Both subscribers dismiss this dialog first thing, before their own attach check, so it
        // does not stay up whichever way the request ends.
        showLoadingDialog();
        // The request is built inside flatMap, so the token and user id come from the user that
        // the login action gives.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        HandoverAppointmentServerInterface.BookHandoverHouseArg arg = new HandoverAppointmentServerInterface.BookHandoverHouseArg(
                                user.getUserToken(), user.getUserId(), handoverHouseId, ownerInfo.getSalutation(), ownerInfo.getOwnerName(),
                                ownerInfo.getTel1(), ownerInfo.getTel2(), ownerInfo.getEmail1(), ownerInfo.getEmail2(), ownerInfo.getVehicleRegNo(),
                                ownerInfo.getComment(), ownerInfo.isAuthOther(), ownerInfo.isNeedFreePark(), ownerInfo.isNeedShuttleBus(), "N/A");
                        // The optional groups are filled only when their flag is set; with the
                        // flag cleared, those fields stay unset on the argument even if the cache
                        // bean holds old values.
                        if (ownerInfo.isAuthOther()) {
                            arg.setEmpowerName(ownerInfo.getAuthName());
                            arg.setEmpowerID(ownerInfo.getAuthIdCard());
                            arg.setEmpowerTel(ownerInfo.getAuthTel());
                            arg.setEmpowerEmail(ownerInfo.getAuthEmail());
                            arg.setEmpowerVehicleRegNo(ownerInfo.getAuthVehicleRegNo());
                        }
                        if (ownerInfo.isNeedFreePark()) {
                            arg.setLicensePlate(ownerInfo.getFreeParkCarNo());
                        }
                        if (ownerInfo.isNeedShuttleBus()) {
                            arg.setAddress(ownerInfo.getShuttleBusAddress());
                            arg.setArrivalTime(ownerInfo.getShuttleBusArrivalTime());
                            // The people count goes out as text, so 3 is sent as "3".
                            arg.setQuantity(String.valueOf(ownerInfo.getShuttleBusPeopleCnt()));
                        }
                        // MODE_SERVER sends the request to the server, and its JSON answer is
                        // parsed into a ResultBean with Gson.
                        return new ModelSource<ResultBean>(BaseAppConfiguration.getContext(), HoaModule.getInstance().getBgServerOption(),
                                HandoverAppointmentServerInterface.BookHandoverHouse.getInstance(arg), new Func1<String, ResultBean>() {
                            @Override
                            public ResultBean call(String json) {
                                return new Gson().fromJson(json, ResultBean.class);
                            }
                        }).setMode(ModelSource.MODE_SERVER).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String msg = resultBean.getResultMessage();
                        // result type 1 means success
                        if (resultBean.getResultType() != 1) {
                            // The server's own message is shown when SysRes.isNotNAstring accepts
                            // it; otherwise the generic Submission_Failed text is shown.
                            if (SysRes.isNotNAstring(msg)) {
                                showInfo(msg);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            return;
                        }
                        // Saving only after a successful answer keeps a rejected booking from
                        // overwriting the cached details.
                        ownerInfo.save();
                        showInfo(R.string.utils_text_Submission_successfully);
                        getView().showBookHandoverHouseSuccUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        // When the shared exception utility returns true, it has already dealt
                        // with the error, and nothing more is shown.
                        if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            // Error codes that the authority utility handles with the view show
                            // nothing more; any other code shows the server's state message.
                            if (!CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), errorCodeException.getRequestStatus())) {
                                showInfo(errorCodeException.getRequestStatus().getStateMsg());
                            }
                        } else {
                            showInfo(R.string.utils_text_Submission_Failed);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels only a subscription still running; a finished one is left alone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
