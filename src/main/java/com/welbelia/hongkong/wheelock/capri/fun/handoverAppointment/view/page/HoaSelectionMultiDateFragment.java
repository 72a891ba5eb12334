/*
 * Shows a handover appointment booking page, where the user picks a date on a calendar and a time
 * slot from a list, then moves on to the owner information page. HoaSelectionPresenter supplies
 * the date and slot lists and takes the chosen positions. It drives this fragment through the
 * HoaSelectionView callbacks, while the adapters and the calendar read their rows back from it and
 * report taps to it. A second presenter, GetOtherInfoPresenter, fetches a document text that is
 * shown on a tip page. Views are bound in onViewCreated before the presenter is asked to refresh.
 * The Builder carries one HandoverAppointmentRecord through the fragment arguments so it can be
 * passed on to the next page.
 */
package com.welbelia.hongkong.wheelock.capri.fun.handoverAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.hoaful.impl.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HandoverAppointmentServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaSelectionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaSelectionView;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.widget.CalendarView;
import com.welbelia.utils.widget.WeekView;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.functions.Action1;

public class HoaSelectionMultiDateFragment extends HoaBaseFragment<HoaSelectionView, HoaSelectionPresenter> implements HoaSelectionView,GetOtherInfoView {

    /**
     * Returned by Builder.getPageTag, so every page built here is tagged with the simple class
     * name.
     */
    public static final String PAGE_TAG = HoaSelectionMultiDateFragment.class.getSimpleName();

    /**
     * Bundle key written by Builder.create and read back in go2commitOwnerInfoUi; both sides must
     * use this same key.
     */
    public static final String ARG_HandoverAppointmentRecord4Init = "ARG_HandoverAppointmentRecord4Init";

    LinearLayout mHoaDocLy;
    ViewAnimator mViewAnimator;
    RecyclerView mDateRv;
    RecyclerView mSlotRv;
    ViewAnimator mSlotVa;
    Button mReservationBtn;
    LinearLayout mEmptyLl;
    LinearLayout mFailLl;

    CalendarView mCalendarView;
    View mNextMonthView;
    View mLastMonthView;
    TextView mTextSelectMonth;
    WeekView mWeekView;

    TextView mTime1Tv;
    TextView mTime2Tv;

    LinearLayout mDateSelectLl;
    LinearLayout mDateLl;

    private DateAdapter mDateAdapter;
    /**
     * Stays null until updateDateListUi first finds a date, then keeps the user's choice across
     * later list refreshes and retries.
     */
    private DateTime mSelectedDateTime;
    private SlotAdapter mSlotAdapter;
    private LayoutInflater mLayoutInflater;
    private GetOtherInfoPresenter mGetOtherInfoPresenter;

    /**
     * Mirrors whether mDateLl is shown; switchDateLl flips it and the view's visibility together,
     * so any other change to mDateLl's visibility would put them out of step.
     */
    private boolean mIfDateLlVisible;

    /**
     * Builds the fragment and is Parcelable so that it can itself be stored in a Bundle or Parcel;
     * its only state is the record handed on to the owner information page.
     */
    public static class Builder extends HoaFragmentBuilder<HoaSelectionMultiDateFragment> implements Parcelable{
        private HandoverAppointmentRecord mHandoverAppointmentRecord4Init;
        public Builder() {
        }

        /**
         * With this constructor or the empty one the record stays null, and create then stores
         * null under the argument key.
         */
        public Builder(Context context) {
            super(context);
        }

        public Builder(HandoverAppointmentRecord handoverAppointmentRecord4Init) {
            mHandoverAppointmentRecord4Init = handoverAppointmentRecord4Init;
        }


        @Override
        public HoaSelectionMultiDateFragment create() {
            // The record travels in the arguments Bundle rather than in a field, so it is restored
            // along with the fragment when the system recreates it.
            HoaSelectionMultiDateFragment fragment = new HoaSelectionMultiDateFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_HandoverAppointmentRecord4Init, mHandoverAppointmentRecord4Init);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must write the same fields, in the same order, that the Parcel constructor reads;
            // adding a field means changing both.
            dest.writeSerializable(this.mHandoverAppointmentRecord4Init);
        }

        protected Builder(Parcel in) {
            this.mHandoverAppointmentRecord4Init = (HandoverAppointmentRecord) in.readSerializable();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    @Override
    public HoaSelectionPresenter createPresenter() {
        return new HoaSelectionPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hoa_selection_multi_date_fragment, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so nothing started from dataAction may touch views or
        // mToolBarManager.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created per view and detached in onDestroyView, so each new view gets a new presenter
        // bound to it.
        mGetOtherInfoPresenter = new GetOtherInfoPresenter();
        mGetOtherInfoPresenter.attachView(this);
        // Views must be found before updateSelectionUI runs, because the presenter's callbacks
        // such as updateDateListUi and showLoadingUi write straight into these fields.
        uiAction();

        //更新日期、时间段
        presenter.updateSelectionUI();
    }

    void uiAction() {
        mLayoutInflater = LayoutInflater.from(getActivity());
        findViews(getView());
        initUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking; onPause passes the same page name to onPageEnd, and the two strings
        // must stay identical for the start and end to pair up.
        MobclickAgent.onPageStart("\u9884\u7ea6\u6536\u697c");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u9884\u7ea6\u6536\u697c");
        MobclickAgent.onPause(getActivity());
    }

    private void findViews(View view) {
        // Each cast assumes the widget type used in the layout; a different type there throws
        // ClassCastException when the view is created.
        mHoaDocLy = (LinearLayout) view.findViewById(R.id.hoa_selection_multi_date_fragment_hoa_doc_ly);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_hoa_selection_multi_date_fragment);
        mDateRv = (RecyclerView) view.findViewById(R.id.date_rv_hoa_selection_multi_date_fragment);
        mSlotRv = (RecyclerView) view.findViewById(R.id.slot_rv_hoa_selection_multi_date_fragment);
        mSlotVa = (ViewAnimator) view.findViewById(R.id.mSlotTimeVa_hoa_selection_multi_date_fragment);
        mReservationBtn = (Button) view.findViewById(R.id.ReservationBtn_hoa_selection_multi_date_fragment);
        mEmptyLl = (LinearLayout) view.findViewById(R.id.emptyLl_hoa_selection_multi_date_fragment);
        mFailLl = (LinearLayout) view.findViewById(R.id.failLl_hoa_selection_multi_date_fragment);

        mDateSelectLl = (LinearLayout) view.findViewById(R.id.DateSelectLl_hoa_selection_multi_date_fragment);
        mDateLl = (LinearLayout) view.findViewById(R.id.DateLl_hoa_selection_multi_date_fragment);
        mCalendarView = (CalendarView) view.findViewById(R.id.calendarView_hoa_selection_multi_date_fragment);
        mNextMonthView = view.findViewById(R.id.next_month_hoa_selection_multi_date_fragment);
        mLastMonthView = view.findViewById(R.id.last_month_hoa_selection_multi_date_fragment);
        mTextSelectMonth = (TextView) view.findViewById(R.id.SelectMonth_hoa_selection_multi_date_fragment);
        mWeekView = (WeekView) view.findViewById(R.id.WeekView_hoa_selection_multi_date_fragment);


        mTime1Tv = (TextView) view.findViewById(R.id.Time1Tv_hoa_selection_multi_date_fragment);
        mTime2Tv = (TextView) view.findViewById(R.id.Time2Tv_hoa_selection_multi_date_fragment);
    }

    private void initArgs() {

    }

    private void reqDatas() {
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(R.string.hkUtils_home_title_handover_appointment);
        // Dates scroll sideways in one row, while slots stack vertically.
        mDateRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mSlotRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Selected and normal days get the same primary color here.
        mCalendarView.setDaySelectedColor(getResources().getColor(R.color.colorPrimary)).setDayNormalColor(getResources().getColor(R.color.colorPrimary));
        // Locale.equals compares language, country and variant, so only a locale with no country
        // or variant, exactly Locale.ENGLISH, switches the week header to English.
        mWeekView.setInEng(getLanguageMode().equals(Locale.ENGLISH));
    }

    /**
     * Reads from HoaModule, while getYyyyMMddEEEEText reads BaseAppConfiguration; the two sources
     * are separate.
     */
    public Locale getLanguageMode() {
        return HoaModule.getInstance().getLanguageMode();
    }

    private void setOnInteractListener() {
        mReservationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.startReservation();
            }
        });
        // The failure and empty panels share one listener, so a tap on either asks the presenter
        // to reload the whole selection.
        View.OnClickListener retryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updateSelectionUI();
            }
        };
        mFailLl.setOnClickListener(retryClickListener);
        mEmptyLl.setOnClickListener(retryClickListener);

        // throttleFirst lets the first tap through and drops further taps for two seconds, so a
        // quick double tap sends one request for the document text.
        RxView.clicks(mHoaDocLy).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mGetOtherInfoPresenter.getOtherInfo(HandoverAppointmentServerInterface.GetOtherInfoArg.TYPE_4_HOA_FILE);
            }
        });

        // Both the date header and the panel itself toggle the panel, so a tap on either opens or
        // closes the calendar.
        View.OnClickListener switchDateClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchDateLl();
            }
        };
        mDateSelectLl.setOnClickListener(switchDateClickListener);
        mDateLl.setOnClickListener(switchDateClickListener);

        mLastMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar moves first and the label is then read back from it, which keeps
                // the month title in step with the shown month.
                mCalendarView.setLastMonth();
                mTextSelectMonth.setText(mCalendarView.getDate());
            }
        });

        mNextMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.setNextMonth();
                mTextSelectMonth.setText(mCalendarView.getDate());
            }
        });

    }

    /**
     * Switches to the content child, then picks the first date from the presenter's list only if
     * nothing is chosen yet. If reading index 0 throws, for example on an empty or null list,
     * child 2 is shown and the calendar is left unchanged.
     */
    @Override
    public void updateDateListUi() {
        mViewAnimator.setDisplayedChild(0);
        if (mSelectedDateTime == null) {
            // 初始化选中日期
            HoaDate hoaDate;
            try {
                hoaDate = presenter.getHoaDateList().get(0);
            } catch (Exception e) {
                mViewAnimator.setDisplayedChild(2);
                return;
            }
            mSelectedDateTime = hoaDate.getHandoverHouseDateTime();
        }
        updateDateUi(mSelectedDateTime);
    }

    /**
     * Each call inverts the flag, so two calls in a row leave the panel as it was.
     */
    private void switchDateLl() {
        mIfDateLlVisible = !mIfDateLlVisible;
        SysRes.setVisibleOrGone(mDateLl, mIfDateLlVisible);
    }


    /**
     * Chooses one of four patterns by language mode. In Joda-Time four or more E letters give the
     * full weekday name and three give the short form, so the first two choices show a full name
     * and the last two an abbreviation.
     */
    public static String getYyyyMMddEEEEText(DateTime dateTime) {
        Locale languageMode = BaseAppConfiguration.getInstance().getLanguageMode();
        String pattern = LanguageHelper.chooseContentAccordingToLanguageMode(languageMode, "yyyy-MM-dd(EEEEE)", "yyyy-MM-dd(EEEEE)", "yyyy-MM-dd(EEE)", "yyyy-MM-dd(EEE)");
        return dateTime.toString(pattern, languageMode);
    }

    /**
     * The parameter shadows the field and is stored into it first, so later reads of
     * mSelectedDateTime see the date just shown.
     */
    private void updateDateUi(DateTime mSelectedDateTime) {
        this.mSelectedDateTime = mSelectedDateTime;
        mTime1Tv.setText(getYyyyMMddEEEEText(mSelectedDateTime));
        mTextSelectMonth.setText(mCalendarView.getDate());
        // Both the optional and the selected dates use the yyyyMMdd form, so the calendar compares
        // strings in a single format.
        mCalendarView.setOptionalDate(getOptionalDate(presenter.getHoaDateList()));
        mCalendarView.setSelectedDates(getSelectDatesStr(mSelectedDateTime));
        // A new listener replaces the old one on every call, and each call comes back here through
        // updateDateUi.
        mCalendarView.setOnClickDate(new CalendarView.OnClickListener() {
            @Override
            public void onClickDateListener(int year, int month, int day) {
                // A day of 0 is ignored.
                if (day == 0) {
                    return;
                }
                try {
                    // withDate keeps the current time of day and throws for an impossible year,
                    // month and day. Such an exception, like any other in this block, is caught
                    // and printed, and the selection stays unchanged.
                    DateTime withDate = DateTime.now().withDate(year, month, day);
                    Integer listIndex8Date = getListIndex8Date(withDate);
                    // Dates missing from the presenter's list are ignored, so only dates that can
                    // be booked change the selection.
                    if (listIndex8Date == null) return;
                    updateDateUi(withDate);
                    updateTimeSlotUi(withDate);
                    // The presenter is told the index in its own list, not the date, which is why
                    // the lookup above has to succeed first.
                    presenter.selectDate(listIndex8Date);
                    // Closes the calendar panel after a good pick, assuming it was open, since the
                    // toggle only inverts the current state.
                    switchDateLl();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void updateTimeSlotUi(DateTime dateTime) {
    }

    /**
     * Turns every available date into a yyyyMMdd string in list order; a null list throws here.
     */
    private List<String> getOptionalDate(ArrayList<HoaDate> hoaDateList) {
        List selectDates = new ArrayList();
        for (HoaDate date : hoaDateList) {
            selectDates.add(date.getHandoverHouseDateTime().toString("yyyyMMdd"));
        }
        return selectDates;
    }

    /**
     * Matches on year of era and day of year, ignoring the time of day. The loop does not stop at
     * the first hit, so with duplicate days the last index wins: if entries 1 and 3 share a day, 3
     * is returned. It returns null when nothing matches or the list is empty.
     */
    private Integer getListIndex8Date(DateTime dateTime) {
        Integer indexOfList = null;
        ArrayList<HoaDate> hoaDateList = presenter.getHoaDateList();
        for (int i = 0; i < hoaDateList.size(); i++) {
            HoaDate hoaDate = hoaDateList.get(i);
            DateTime handoverHouseDateTime = hoaDate.getHandoverHouseDateTime();
            int yearOfEra = handoverHouseDateTime.getYearOfEra();
            int dayOfYear = handoverHouseDateTime.getDayOfYear();

            if (yearOfEra == dateTime.getYearOfEra() && dayOfYear == dateTime.getDayOfYear()) {
                indexOfList = i;
            }
        }
        return indexOfList;
    }

    /**
     * Wraps the single chosen day in a list, because the calendar accepts several selected dates.
     */
    private List<String> getSelectDatesStr(DateTime dateTime) {
        List selectDates = new ArrayList();
        selectDates.add(dateTime.toString("yyyyMMdd"));
        return selectDates;
    }

    @Override
    public void showLoadingHoaSlotListUi() {
        // Child 1 of the slot animator is the loading state, 0 the list and 2 the empty state.
        mSlotVa.setDisplayedChild(1);
    }

    @Override
    public void showHoaSlotListUi() {
        mSlotVa.setDisplayedChild(0);
        // The adapter is created on the first call and then only refreshed. It is cleared in
        // onDestroyView so that a recreated view attaches a new adapter to its new RecyclerView.
        if (mSlotAdapter == null) {
            mSlotAdapter = new SlotAdapter();
            mSlotRv.setAdapter(mSlotAdapter);
        } else {
            mSlotAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFailHoaSlotListUi() {
        // do nothing
    }

    @Override
    public void showEmptyHoaSlotListUi() {
        mSlotVa.setDisplayedChild(2);
    }

    @Override
    public void showSelectedHoaSlotUiAction(HoaSlotBean hoaSlot) {
        // do nothing
    }

    @Override
    public void go2commitOwnerInfoUi() {
        // May be null when the Builder was made without a record; it is passed on as is.
        HandoverAppointmentRecord record = (HandoverAppointmentRecord) getArguments().getSerializable(ARG_HandoverAppointmentRecord4Init);
        new HoaOwnerInformationFragment.Builder(getActivity(),record).display();
    }

    @Override
    public void showLoadingUi() {
        // Child 1 of the main animator is loading, 0 the content and 2 the state used when no date
        // can be read.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showLoadingOtherInfoUi(int infoType) {

    }

    @Override
    public void showOtherInfoUi(int infoType) {
        // Reads the result the other-info presenter has just stored; infoType is not used, so
        // every type opens the same document tip page.
        OtherInfoBean otherInfoBean = mGetOtherInfoPresenter.getOtherInfoBean();
        String title = getString(R.string.handover_Handover_Docs);
        new HoaTipFragment.Builder(getActivity(), title, otherInfoBean.getContent()).display();
    }

    @Override
    public void showEmptyOtherInfoUi(int infoType) {

    }

    @Override
    public void showFailOtherInfoUi(int infoType) {

    }

    private class DateViewHolder extends RecyclerView.ViewHolder {
        private TextView mDateTv;
        private TextView mWeekTv;
        private TextView mSelectedItemBottomBg;

        public DateViewHolder(View itemView) {
            super(itemView);
            mDateTv = (TextView) itemView.findViewById(R.id.dateTv_hoa_item_date);
            mWeekTv = (TextView) itemView.findViewById(R.id.weekTv_hoa_item_date);
            mSelectedItemBottomBg = (TextView) itemView.findViewById(R.id.select_bottom_bg_tv_hoa_item_date);
        }
    }

    /**
     * Holds no data of its own; each bind and count asks the presenter, so notifyDataSetChanged is
     * enough after the presenter's list changes.
     */
    private class DateAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.hoa_item_date_v2, parent, false);
            return new DateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            HoaDate hoaDate = presenter.getHoaDates8position(position);
            // The presenter picks one of the three colors by the state of the date at this
            // position; the selected-bar and text colors are chosen the same way.
            String selectedBg = presenter.getObj8DataState(position, "#546220", "#ffffff", "#ffffff");
            dateViewHolder.mSelectedItemBottomBg.setBackgroundColor(Color.parseColor(selectedBg));

            String textColor = presenter.getObj8DataState(position, "#546220", "#666666", "#666666");
            dateViewHolder.mWeekTv.setTextColor(Color.parseColor(textColor));
            dateViewHolder.mDateTv.setTextColor(Color.parseColor(textColor));

            DateTime dateTime = hoaDate.getHandoverHouseDateTime();
            dateViewHolder.mDateTv.setText(dateTime.toString("yyyy-MM-dd"));

            // The short weekday name is put into a localized bracket string from resources.
            String weekTv = String.format(getString(R.string.hoa_select_hoa_date_time_week_bracket), dateTime.toString("EEE", getLanguageMode()));
            dateViewHolder.mWeekTv.setText(weekTv);


            dateViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so a
                    // row that moved since binding still reports its current index.
                    int adapterPosition = holder.getAdapterPosition();
                    presenter.selectDate(adapterPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getDateItemCount();
        }
    }

    private class SlotViewHolder extends RecyclerView.ViewHolder {
        private TextView timeTv;
        private TextView mSurplusPlacesTv;
        private TextView mKeyTv;

        public SlotViewHolder(View itemView) {
            super(itemView);
            timeTv = (TextView) itemView.findViewById(R.id.timeTv_hoa_item_slot);
            mSurplusPlacesTv = (TextView) itemView.findViewById(R.id.SurplusPlacesTv_hoa_item_slot);
            mKeyTv = (TextView) itemView.findViewById(R.id.keyTv_hoa_item_slot);
        }
    }

    /**
     * Like DateAdapter, it reads rows and counts from the presenter on each call.
     */
    private class SlotAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.hoa_item_slot_v2, parent, false);
            return new SlotViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            SlotViewHolder slotViewHolder = (SlotViewHolder) holder;
            // Only the slot start time is shown, as hours and minutes on a 24-hour clock.
            HoaSlotBean hoaSlot8Position = presenter.getHoaSlot8Position(position);
            String startTime = hoaSlot8Position.getStartTime().toString("HH:mm");
            slotViewHolder.timeTv.setText(startTime);


            // Chosen by slot state; the third color uses the #AARRGGBB form with a partial alpha,
            // so that state's text is drawn semi-transparent.
            String textColor = presenter.getObj8SlotState(position, "#FFFFFF", "#666666", "#55666666");
            slotViewHolder.mSurplusPlacesTv.setTextColor(Color.parseColor(textColor));
            // The label follows isCanBook, while the color above follows the presenter's slot
            // state, so the two are worked out separately.
            if (hoaSlot8Position.isCanBook()) {
                slotViewHolder.mSurplusPlacesTv.setText(R.string.hoa_select_hoa_date_time_slot_available);
            } else {
                slotViewHolder.mSurplusPlacesTv.setText(R.string.hoa_select_hoa_date_time_slot_unavailable);
            }

            slotViewHolder.timeTv.setTextColor(Color.parseColor(textColor));
            slotViewHolder.mSurplusPlacesTv.setTextColor(Color.parseColor(textColor));

            String itemBgColor = presenter.getObj8SlotState(position, "#546220", "#FFFFFF", "#FFFFFF");
            slotViewHolder.itemView.setBackgroundColor(Color.parseColor(itemBgColor));

            // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not
            // they are selected.
            if (presenter.isCurrentSlotPositionSelected(position)) {
                slotViewHolder.mKeyTv.setVisibility(View.VISIBLE);
            } else {
                slotViewHolder.mKeyTv.setVisibility(View.INVISIBLE);
            }
            slotViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same as the date rows, the index is read when tapped so it matches the
                    // adapter's current order.
                    int adapterPosition = holder.getAdapterPosition();
                    presenter.selectSlot(adapterPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getSlotItemCount();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated, so the presenter no longer calls into a view
        // that is gone.
        mGetOtherInfoPresenter.detachView(false);
        // Adapters hold a RecyclerView binding from the old view; clearing them makes
        // showHoaSlotListUi create and attach a new one.
        mDateAdapter = null;
        mSlotAdapter = null;
        // The next view starts with the date panel hidden, as its layout says.
        mIfDateLlVisible = false;
    }
}
