/*
 * Collects the owner details for the slot that HoaSelectionPresenter holds as reserving. On first
 * creation the fields are filled from the record passed through the arguments or, with no record,
 * from the last HoaOwnerInfoCacheBean row in LitePal. On submit, the shuttle-bus people count is
 * checked, then the slot's handover house id and a bean read back from the fields go to
 * BookHandoverHousePresenter. When showBookHandoverHouseSuccUi is called, the page returns through
 * the container's pageBack. Three check boxes show or hide their own sections of the form.
 */
package com.welbelia.hongkong.wheelock.capri.fun.handoverAppointment.view.page;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.fun.hoaful.impl.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaOwnerInfoCacheBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaOwnerInfoCacheObjInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BookHandoverHousePresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaSelectionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.BookHandoverHouseView;

import org.litepal.crud.DataSupport;

/**
 * The owner details that book the slot chosen on the selection page. They start from the record
 * being changed, else from the details kept after the last booking.
 */
public class HoaOwnerInformationFragment extends HoaBaseFragment<BookHandoverHouseView, BookHandoverHousePresenter> implements BookHandoverHouseView {

    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = HoaOwnerInformationFragment.class.getSimpleName();

    /**
     * Bundle key under which Builder.create stores the record and onViewCreated reads it back.
     */
    private static final String ARG_RECORD = "ARG_HandoverAppointmentRecord";
    /** Salutation 1 Mr. 2 Mrs. 3 Ms., in this order. */
    private static final int[] SALUTATION_IDS = {R.id.mrRb_hoa_owner_information_fragment, R.id.mrsRb_hoa_owner_information_fragment, R.id.msRb_hoa_owner_information_fragment};

    private RadioGroup mSalutationRg;
    private EditText mOwnerNameEt, mTel1Et, mTel2Et, mEmail1Et, mEmail2Et, mVehicleRegNoEt, mCommentEt;
    private CheckBox mAuthOtherCb, mFreeParkCb, mShuttleBusCb;
    private EditText mAuthNameEt, mAuthIdCardEt, mAuthTelEt, mAuthEmailEt, mAuthVehicleRegNoEt;
    private EditText mFreeParkCarNoEt;
    private EditText mShuttleBusAddressEt, mShuttleBusArrivalTimeEt, mShuttleBusPeopleCntEt;

    /**
     * Passes the record through the fragment's arguments rather than a field, so it survives the
     * fragment being recreated. A null record is allowed and leads to the cached details.
     */
    public static class Builder extends HoaFragmentBuilder<HoaOwnerInformationFragment> {
        private final HandoverAppointmentRecord mRecord;

        public Builder(Context context, HandoverAppointmentRecord record) {
            super(context);
            mRecord = record;
        }

        @Override
        public HoaOwnerInformationFragment create() {
            HoaOwnerInformationFragment fragment = new HoaOwnerInformationFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_RECORD, mRecord);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    @Override
    public BookHandoverHousePresenter createPresenter() {
        return new BookHandoverHousePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hoa_owner_information_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolBarManager.setTitle(R.string.hoa_owner_info_title);
        mSalutationRg = (RadioGroup) view.findViewById(R.id.salutationRg_hoa_owner_information_fragment);
        mOwnerNameEt = (EditText) view.findViewById(R.id.ownerNameEt_hoa_owner_information_fragment);
        mTel1Et = (EditText) view.findViewById(R.id.tel1Et_hoa_owner_information_fragment);
        mTel2Et = (EditText) view.findViewById(R.id.tel2Et_hoa_owner_information_fragment);
        mEmail1Et = (EditText) view.findViewById(R.id.email1Et_hoa_owner_information_fragment);
        mEmail2Et = (EditText) view.findViewById(R.id.email2Et_hoa_owner_information_fragment);
        mVehicleRegNoEt = (EditText) view.findViewById(R.id.vehicleRegNoEt_hoa_owner_information_fragment);
        // The listener is attached here, before fillOwnerInfo sets the check boxes, so a checked
        // value from the record or cache reveals its section. Check states that Android restores
        // after onViewCreated toggle the sections too.
        mAuthOtherCb = bindGroup(view, R.id.authOtherCb_hoa_owner_information_fragment, R.id.authLl_hoa_owner_information_fragment);
        mAuthNameEt = (EditText) view.findViewById(R.id.authNameEt_hoa_owner_information_fragment);
        mAuthIdCardEt = (EditText) view.findViewById(R.id.authIdCardEt_hoa_owner_information_fragment);
        mAuthTelEt = (EditText) view.findViewById(R.id.authTelEt_hoa_owner_information_fragment);
        mAuthEmailEt = (EditText) view.findViewById(R.id.authEmailEt_hoa_owner_information_fragment);
        mAuthVehicleRegNoEt = (EditText) view.findViewById(R.id.authVehicleRegNoEt_hoa_owner_information_fragment);
        // Here the hidden "group" is the car number field itself rather than a layout around it.
        mFreeParkCb = bindGroup(view, R.id.freeParkCb_hoa_owner_information_fragment, R.id.freeParkCarNoEt_hoa_owner_information_fragment);
        mFreeParkCarNoEt = (EditText) view.findViewById(R.id.freeParkCarNoEt_hoa_owner_information_fragment);
        mShuttleBusCb = bindGroup(view, R.id.shuttleBusCb_hoa_owner_information_fragment, R.id.shuttleBusLl_hoa_owner_information_fragment);
        mShuttleBusAddressEt = (EditText) view.findViewById(R.id.shuttleBusAddressEt_hoa_owner_information_fragment);
        mShuttleBusArrivalTimeEt = (EditText) view.findViewById(R.id.shuttleBusArrivalTimeEt_hoa_owner_information_fragment);
        mShuttleBusPeopleCntEt = (EditText) view.findViewById(R.id.shuttleBusPeopleCntEt_hoa_owner_information_fragment);
        mCommentEt = (EditText) view.findViewById(R.id.commentEt_hoa_owner_information_fragment);

        // Read from a static on HoaSelectionPresenter, so the selection page must have set it
        // before this page opens. It is final because the submit listener reads it later.
        final HoaSlotBean hoaSlot = HoaSelectionPresenter.getReservingHoaSlot();
        ((TextView) view.findViewById(R.id.slotTv_hoa_owner_information_fragment))
                .setText(hoaSlot.getStartTime().toString("yyyy-MM-dd HH:mm"));

        // Only on first creation; on recreation the fields keep their restored text, and refilling
        // them would overwrite the user's edits.
        if (savedInstanceState == null) {
            // The record takes priority. DataSupport.findLast gives the newest cached row, or null
            // when the table is empty, and fillOwnerInfo then does nothing.
            HoaOwnerInfoCacheObjInterface ownerInfo = (HandoverAppointmentRecord) getArguments().getSerializable(ARG_RECORD);
            fillOwnerInfo(ownerInfo != null ? ownerInfo : DataSupport.findLast(HoaOwnerInfoCacheBean.class));
        }

        view.findViewById(R.id.submitBtn_hoa_owner_information_fragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The people count is checked only while the shuttle bus is ticked, and must be
                // one or more digits. "12" passes. "", "1.5", "-1" and " 3" fail, since this text
                // is not trimmed. On failure nothing is sent.
                if (mShuttleBusCb.isChecked() && !mShuttleBusPeopleCntEt.getText().toString().matches("\\d+")) {
                    showInfo(R.string.hoa_owner_info_people_cnt_invalid);
                    return;
                }
                // getOwnerInfo also reads the fields of hidden sections, since hiding them does
                // not clear their text.
                presenter.bookHandoverHouse(hoaSlot.getHandoverHouseId(), getOwnerInfo());
            }
        });
    }

    /** A check box that shows the views of its group only while it is checked. */
    private CheckBox bindGroup(View view, int checkBoxId, int groupId) {
        final View group = view.findViewById(groupId);
        CheckBox checkBox = (CheckBox) view.findViewById(checkBoxId);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // GONE also removes the section from the layout, so the views below it move up.
                group.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        return checkBox;
    }

    /**
     * Copies the details into the form; a null source leaves the form as it is.
     */
    private void fillOwnerInfo(HoaOwnerInfoCacheObjInterface info) {
        if (info == null) {
            return;
        }
        Integer salutation = info.getSalutation();
        // Maps 1..3 onto SALUTATION_IDS[0..2]; for example, 2 checks SALUTATION_IDS[1]. A null or
        // out-of-range value leaves the radio group unchanged.
        if (salutation != null && salutation >= 1 && salutation <= SALUTATION_IDS.length) {
            mSalutationRg.check(SALUTATION_IDS[salutation - 1]);
        }
        mOwnerNameEt.setText(info.getOwnerName());
        mTel1Et.setText(info.getTel1());
        mTel2Et.setText(info.getTel2());
        mEmail1Et.setText(info.getEmail1());
        mEmail2Et.setText(info.getEmail2());
        mVehicleRegNoEt.setText(info.getVehicleRegNo());
        // setChecked fires the bindGroup listener only when the state changes, and that shows or
        // hides the section.
        mAuthOtherCb.setChecked(info.isAuthOther());
        mAuthNameEt.setText(info.getAuthName());
        mAuthIdCardEt.setText(info.getAuthIdCard());
        mAuthTelEt.setText(info.getAuthTel());
        mAuthEmailEt.setText(info.getAuthEmail());
        mAuthVehicleRegNoEt.setText(info.getAuthVehicleRegNo());
        mFreeParkCb.setChecked(info.isNeedFreePark());
        mFreeParkCarNoEt.setText(info.getFreeParkCarNo());
        mShuttleBusCb.setChecked(info.isNeedShuttleBus());
        mShuttleBusAddressEt.setText(info.getShuttleBusAddress());
        mShuttleBusArrivalTimeEt.setText(info.getShuttleBusArrivalTime());
        // The people count is read only with the shuttle bus, the one case it is kept as a number.
        if (info.isNeedShuttleBus()) {
            mShuttleBusPeopleCntEt.setText(String.valueOf(info.getShuttleBusPeopleCnt()));
        }
        mCommentEt.setText(info.getComment());
    }

    /**
     * Builds a new bean from the current field values, the reverse of fillOwnerInfo.
     */
    private HoaOwnerInfoCacheBean getOwnerInfo() {
        HoaOwnerInfoCacheBean info = new HoaOwnerInfoCacheBean();
        // Maps the checked button back to its position plus one. With no button checked,
        // getCheckedRadioButtonId returns -1, nothing matches, and the salutation is never set.
        for (int i = 0; i < SALUTATION_IDS.length; i++) {
            if (SALUTATION_IDS[i] == mSalutationRg.getCheckedRadioButtonId()) {
                info.setSalutation(i + 1);
            }
        }
        info.setOwnerName(text(mOwnerNameEt));
        info.setTel1(text(mTel1Et));
        info.setTel2(text(mTel2Et));
        info.setEmail1(text(mEmail1Et));
        info.setEmail2(text(mEmail2Et));
        info.setVehicleRegNo(text(mVehicleRegNoEt));
        info.setAuthOther(mAuthOtherCb.isChecked());
        info.setAuthName(text(mAuthNameEt));
        info.setAuthIdCard(text(mAuthIdCardEt));
        info.setAuthTel(text(mAuthTelEt));
        info.setAuthEmail(text(mAuthEmailEt));
        info.setAuthVehicleRegNo(text(mAuthVehicleRegNoEt));
        info.setNeedFreePark(mFreeParkCb.isChecked());
        info.setFreeParkCarNo(text(mFreeParkCarNoEt));
        info.setNeedShuttleBus(mShuttleBusCb.isChecked());
        info.setShuttleBusAddress(text(mShuttleBusAddressEt));
        info.setShuttleBusArrivalTime(text(mShuttleBusArrivalTimeEt));
        // Set from the field's trimmed text; the submit handler has checked it as digits only when
        // the shuttle bus is ticked.
        info.setShuttleBusPeopleCnt(text(mShuttleBusPeopleCntEt));
        info.setComment(text(mCommentEt));
        return info;
    }

    /**
     * Trims surrounding whitespace, so " 9123 " is sent as "9123" and a field of spaces becomes
     * "".
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Casts the host to CaBaseContainerView; under HoaActivity this pops one page, or finishes
     * when only one entry is left.
     */
    @Override
    public void showBookHandoverHouseSuccUi() {
        ((CaBaseContainerView) getActivity()).pageBack();
    }
}
