/*
 * Keeps an owner's appointment details as a LitePal DataSupport row: contact data, authorised
 * person, free-parking and shuttle choices, and a comment. It implements the same
 * HoaOwnerInfoCacheObjInterface as HandoverAppointmentRecord, so readers can use either type
 * interchangeably. Callers fill it through the setters. The three yes/no choices are stored as
 * "1"/"0" strings and decoded by the is-methods, and the shuttle passenger count is stored as text
 * and parsed to long only when it is read.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import org.litepal.crud.DataSupport;

public class HoaOwnerInfoCacheBean extends DataSupport implements HoaOwnerInfoCacheObjInterface {
    /**
     * Boxed Integer, so an unset salutation reads back as null rather than 0.
     */
    Integer mSalutation;

    @Override
    public Integer getSalutation() {
        return mSalutation;
    }

    public void setSalutation(Integer salutation) {
        this.mSalutation = salutation;
    }

    String mOwnerName;

    @Override
    public String getOwnerName() {
        return mOwnerName;
    }

    public void setOwnerName(String ownerName) {
        this.mOwnerName = ownerName;
    }

    String mTel1;

    @Override
    public String getTel1() {
        return mTel1;
    }

    public void setTel1(String tel1) {
        this.mTel1 = tel1;
    }

    String mTel2;

    @Override
    public String getTel2() {
        return mTel2;
    }

    public void setTel2(String tel2) {
        this.mTel2 = tel2;
    }

    String mEmail1;
    String mEmail2;

    @Override
    public String getEmail1() {
        return mEmail1;
    }

    public void setEmail1(String email1) {
        this.mEmail1 = email1;
    }

    @Override
    public String getEmail2() {
        return mEmail2;
    }

    public void setEmail2(String email2) {
        this.mEmail2 = email2;
    }

    String mVehicleRegNo;

    @Override
    public String getVehicleRegNo() {
        return mVehicleRegNo;
    }

    public void setVehicleRegNo(String vehicleRegNo) {
        this.mVehicleRegNo = vehicleRegNo;
    }

    /**
     * Holds "1" or "0" as written by setAuthOther, and stays null until that setter runs.
     */
    String mIsAuthOther;//以 "1" / "0" 保存

    @Override
    public boolean isAuthOther() {
        // True only for exactly "1". Null, "0" or any other text, such as "true" or "yes", gives
        // false.
        return (null != mIsAuthOther && !mIsAuthOther.equals("0") && mIsAuthOther.equals("1"));
    }

    /**
     * Writes the string form, so the stored value is always one that isAuthOther decodes.
     */
    public void setAuthOther(boolean needAuthOther) {
        if (needAuthOther) {
            this.mIsAuthOther = "1";
        } else {
            this.mIsAuthOther = "0";
        }
    }

    String mAuthName;

    @Override
    public String getAuthName() {
        return mAuthName;
    }

    public void setAuthName(String authName) {
        this.mAuthName = authName;
    }

    String mAuthIdCard;

    @Override
    public String getAuthIdCard() {
        return mAuthIdCard;
    }

    public void setAuthIdCard(String authIdCard) {
        this.mAuthIdCard = authIdCard;
    }

    String mAuthTel;

    @Override
    public String getAuthTel() {
        return mAuthTel;
    }

    public void setAuthTel(String authTel) {
        this.mAuthTel = authTel;
    }

    String mAuthEmail;

    @Override
    public String getAuthEmail() {
        return mAuthEmail;
    }

    public void setAuthEmail(String authEmail) {
        this.mAuthEmail = authEmail;
    }

    private String mAuthVehicleRegNo;

    @Override
    public String getAuthVehicleRegNo() {
        return mAuthVehicleRegNo;
    }

    public void setAuthVehicleRegNo(String authVehicleRegNo) {
        this.mAuthVehicleRegNo = authVehicleRegNo;
    }

    /**
     * Free-parking flag, kept as "1"/"0" text in the same way as mIsAuthOther.
     */
    String mIsNeedFreePark;

    @Override
    public boolean isNeedFreePark() {
        // Same rule as isAuthOther: only "1" gives true, and null gives false.
        return (null != mIsNeedFreePark && !mIsNeedFreePark.equals("0") && mIsNeedFreePark.equals("1"));
    }

    public void setNeedFreePark(boolean needFreePark) {
        if (needFreePark) {
            this.mIsNeedFreePark = "1";
        } else {
            this.mIsNeedFreePark = "0";
        }
    }

    String mFreeParkCarNo;

    @Override
    public String getFreeParkCarNo() {
        return mFreeParkCarNo;
    }

    public void setFreeParkCarNo(String freeParkCarNo) {
        this.mFreeParkCarNo = freeParkCarNo;
    }

    /**
     * Shuttle flag, kept as "1"/"0" text.
     */
    String mIsNeedShuttleBus;

    @Override
    public boolean isNeedShuttleBus() {
        // Only "1" gives true. An unset or other value reads as no shuttle.
        return (null != mIsNeedShuttleBus && !mIsNeedShuttleBus.equals("0") && mIsNeedShuttleBus.equals("1"));
    }

    public void setNeedShuttleBus(boolean needShuttleBus) {
        if (needShuttleBus) {
            this.mIsNeedShuttleBus = "1";
        } else {
            this.mIsNeedShuttleBus = "0";
        }
    }

    String mShuttleBusAddress;

    @Override
    public String getShuttleBusAddress() {
        return mShuttleBusAddress;
    }

    public void setShuttleBusAddress(String shuttleBusAddress) {
        this.mShuttleBusAddress = shuttleBusAddress;
    }

    String mShuttleBusArrivalTime;

    @Override
    public String getShuttleBusArrivalTime() {
        return mShuttleBusArrivalTime;
    }

    public void setShuttleBusArrivalTime(String shuttleBusArrivalTime) {
        this.mShuttleBusArrivalTime = shuttleBusArrivalTime;
    }

    /**
     * Passenger count kept as text, which setShuttleBusPeopleCnt stores without checking.
     */
    String mShuttleBusPeopleCnt;

    @Override
    public long getShuttleBusPeopleCnt() {
        // Long.parseLong turns "3" into 3. It throws NumberFormatException when the count was
        // never set (null), is empty, or contains anything besides an optional sign and digits,
        // for example "3 ".
        return Long.parseLong(mShuttleBusPeopleCnt);
    }

    public void setShuttleBusPeopleCnt(String shuttleBusPeopleCnt) {
        this.mShuttleBusPeopleCnt = shuttleBusPeopleCnt;
    }

    String mComment;

    @Override
    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        this.mComment = comment;
    }
}
