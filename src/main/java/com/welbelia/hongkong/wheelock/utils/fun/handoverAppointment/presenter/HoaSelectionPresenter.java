/*
 * Drives the date and slot picker. updateSelectionUI loads the dates after login and resets the
 * chosen position to 0 when it falls past the end of the new list. It then calls updateSlotList,
 * which clears the chosen slot and the slot list before asking the server for the chosen date's
 * slots. The view's adapters read counts, items and a three-way state through the getters.
 * startReservation puts the chosen slot in the static field for the next page. detachView cancels
 * both the date and the slot subscriptions.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HandoverAppointmentServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaSelectionView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads the offered handover dates and the slots of the chosen date, and keeps which date and
 * slot are chosen. The chosen date survives reloads while it is still in the list; a new slot
 * list clears the chosen slot.
 */
public class HoaSelectionPresenter extends BasePresenter<HoaSelectionView> {

    /** The slot the last reservation started with, read by the owner information page. */
    private static HoaSlotBean sReservingHoaSlot;

    /**
     * Replaced whole on every load, not changed in place, so a list taken earlier from
     * getHoaDateList still holds the old dates.
     */
    private ArrayList<HoaDate> mHoaDateList = new ArrayList<>();
    private ArrayList<HoaSlotBean> mHoaSlotList = new ArrayList<>();
    /**
     * Starts at 0, so the first date is chosen after the first load unless the user picks another.
     */
    private int mSelectedDatePosition;
    /**
     * -1 means no slot is chosen; startReservation refuses to go on while it is negative.
     */
    private int mSelectedSlotPosition = -1;

    private Subscription mDateSubscription;
    private Subscription mSlotSubscription;

    /**
     * Null until a reservation starts; being static, it outlives this presenter for the owner
     * information page.
     */
    public static HoaSlotBean getReservingHoaSlot() {
        return sReservingHoaSlot;
    }

    /**
     * 更新日期、时间段: reloads the dates, then the slots of the chosen date.
     */
    public void updateSelectionUI() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingUi();
        mDateSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<HoaDate>>>() {
                    @Override
                    public Observable<ArrayList<HoaDate>> call(UserInterface user) {
                        HandoverAppointmentServerInterface.GetHandoverHouseDateListArg arg =
                                new HandoverAppointmentServerInterface.GetHandoverHouseDateListArg(user.getUserToken(), user.getUserId());
                        // The anonymous TypeToken keeps the element type at runtime, so Gson
                        // builds HoaDate items rather than generic maps.
                        return HoaSelectionPresenter.<HoaDate>listObservable(HandoverAppointmentServerInterface.GetHandoverHouseDateList.getInstance(arg),
                                new TypeToken<ArrayList<HoaDate>>() {
                                }.getType());
                    }
                })
                .subscribe(new Action1<ArrayList<HoaDate>>() {
                    @Override
                    public void call(ArrayList<HoaDate> hoaDates) {
                        if (!isViewAttached()) {
                            return;
                        }
                        mHoaDateList = hoaDates;
                        // For example, with position 4 chosen, a new list of 3 dates resets it to
                        // 0, while a list of 5 keeps 4.
                        if (mSelectedDatePosition >= hoaDates.size()) {
                            mSelectedDatePosition = 0;
                        }
                        // The date list is redrawn before the slots load, so the chosen date is
                        // marked while its slots are still loading.
                        getView().updateDateListUi();
                        updateSlotList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // With no dates the page shows its empty view, whatever the cause.
                        mHoaDateList = new ArrayList<>();
                        getView().updateDateListUi();
                        // dealError runs after the empty list is shown, so its toasts or authority
                        // views come on top of the empty page.
                        dealError(throwable);
                    }
                });
    }

    private void updateSlotList() {
        // The date is read now and captured for the request built later in flatMap.
        final HoaDate hoaDate = mHoaDateList.get(mSelectedDatePosition);
        // Clearing the slot and the list first keeps a slot index from the previous date from
        // pointing into the new date's list.
        mSelectedSlotPosition = -1;
        mHoaSlotList = new ArrayList<>();
        getView().showLoadingHoaSlotListUi();
        mSlotSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<HoaSlotBean>>>() {
                    @Override
                    public Observable<ArrayList<HoaSlotBean>> call(UserInterface user) {
                        HandoverAppointmentServerInterface.GetHandoverHouseListArg arg = new HandoverAppointmentServerInterface.GetHandoverHouseListArg(
                                user.getUserToken(), user.getUserId(), hoaDate.getHandoverHouseDate());
                        return HoaSelectionPresenter.<HoaSlotBean>listObservable(HandoverAppointmentServerInterface.GetHandoverHouseList.getInstance(arg),
                                new TypeToken<ArrayList<HoaSlotBean>>() {
                                }.getType());
                    }
                })
                .subscribe(new Action1<ArrayList<HoaSlotBean>>() {
                    @Override
                    public void call(ArrayList<HoaSlotBean> hoaSlots) {
                        if (!isViewAttached()) {
                            return;
                        }
                        mHoaSlotList = hoaSlots;
                        getView().showHoaSlotListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // An empty slot list shows the empty state with no toast and never reaches
                        // dealError.
                        if (throwable instanceof NoSuchElementException) {//服务器返回数据为空
                            getView().showEmptyHoaSlotListUi();
                            return;
                        }
                        // The fail state is shown before dealError, so the slot area leaves its
                        // loading state even when dealError shows nothing.
                        getView().showFailHoaSlotListUi();
                        dealError(throwable);
                    }
                });
    }

    /**
     * Shared by both loads. It sends a server-mode request and parses the JSON with Gson into the
     * given listType; T is taken on trust from listType.
     */
    private static <T> Observable<ArrayList<T>> listObservable(HttpRequestable requestable, final Type listType) {
        return new ModelSource<ArrayList<T>>(BaseAppConfiguration.getContext(), HoaModule.getInstance().getBgServerOption(), requestable,
                new Func1<String, ArrayList<T>>() {
                    @Override
                    public ArrayList<T> call(String json) {
                        return new Gson().fromJson(json, listType);
                    }
                }).setMode(ModelSource.MODE_SERVER).Observable();
    }

    /**
     * Checks in order: the shared exception utility, then empty data, then server error codes,
     * then anything else with a generic toast.
     */
    private void dealError(Throwable throwable) {
        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
            return;
        }
        // Only the date load brings NoSuchElementException here, because the slot handler returns
        // before calling dealError; the empty date list is already shown, so no toast is added.
        if (throwable instanceof NoSuchElementException) {
            return;
        }
        if (throwable instanceof ErrorCodeException) {
            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
            // Shows the server's state message only when the authority utility has not handled the
            // code with a view of its own.
            if (!CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), errorCodeException.getRequestStatus())) {
                showInfo(errorCodeException.getRequestStatus().getStateMsg());
            }
        } else {
            showInfo(R.string.util_toast_failed_get_data);
            throwable.printStackTrace();
        }
    }

    public ArrayList<HoaDate> getHoaDateList() {
        return mHoaDateList;
    }

    public int getDateItemCount() {
        return mHoaDateList.size();
    }

    public HoaDate getHoaDates8position(int position) {
        return mHoaDateList.get(position);
    }

    /**
     * {@code selected} for the chosen date, {@code normal} for a date with free places and
     * {@code full} for one without.
     */
    public <T> T getObj8DataState(int position, T selected, T normal, T full) {
        // With date 2 chosen, position 2 gives selected even when it is full, and position 3 gives
        // full when isCanBook is false.
        if (position == mSelectedDatePosition) {
            return selected;
        }
        // No range check here; position must be below getDateItemCount.
        return mHoaDateList.get(position).isCanBook() ? normal : full;
    }

    /** Chooses a date of the list and loads its slots; a position outside the list is ignored. */
    public void selectDate(int position) {
        if (position < 0 || position >= mHoaDateList.size() || !isViewAttached()) {
            return;
        }
        mSelectedDatePosition = position;
        updateSlotList();
    }

    public int getSlotItemCount() {
        return mHoaSlotList.size();
    }

    public HoaSlotBean getHoaSlot8Position(int position) {
        return mHoaSlotList.get(position);
    }

    /**
     * {@code selected} for the chosen slot, {@code available} for a slot with free places and
     * {@code unavailable} for a full one.
     */
    public <T> T getObj8SlotState(int position, T selected, T available, T unavailable) {
        // The chosen state wins over availability, the same way as for dates.
        if (isCurrentSlotPositionSelected(position)) {
            return selected;
        }
        return mHoaSlotList.get(position).isCanBook() ? available : unavailable;
    }

    public boolean isCurrentSlotPositionSelected(int position) {
        return position == mSelectedSlotPosition;
    }

    /** Chooses a slot with free places; a full slot or a position outside the list is ignored. */
    public void selectSlot(int position) {
        // A full slot can never become the chosen one, so the slot handed on has free places at
        // the time it was chosen.
        if (position < 0 || position >= mHoaSlotList.size() || !mHoaSlotList.get(position).isCanBook() || !isViewAttached()) {
            return;
        }
        mSelectedSlotPosition = position;
        // The view gets the new slot first; the list is then redrawn so that the previously chosen
        // row loses its mark.
        getView().showSelectedHoaSlotUiAction(mHoaSlotList.get(position));
        getView().showHoaSlotListUi();
    }

    /** Goes on to the owner information with the chosen slot; without one, asks for it. */
    public void startReservation() {
        if (!isViewAttached()) {
            return;
        }
        // Every date change or reload sets this back to -1, so the user must pick a slot again
        // before going on.
        if (mSelectedSlotPosition < 0) {
            showInfo(R.string.hoa_select_hoa_date_time_please_select_slot);
            return;
        }
        // Set before the page changes, so the owner information page finds the slot through
        // getReservingHoaSlot.
        sReservingHoaSlot = mHoaSlotList.get(mSelectedSlotPosition);
        getView().go2commitOwnerInfoUi();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mDateSubscription != null && !mDateSubscription.isUnsubscribed()) {
            mDateSubscription.unsubscribe();
        }
        if (mSlotSubscription != null && !mSlotSubscription.isUnsubscribed()) {
            mSlotSubscription.unsubscribe();
        }
    }
}
