package com.welbelia.fun.loyaltyProgram.stamps.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import org.joda.time.DateTime;

/**
 * One stamp record as GetStampList and the detail method answer it. Type 1 is income (from a
 * rule, e.g. a facility booking), 2 payment (for a gift), 3 stamps added by hand.
 */
public class StampsBean implements PageBuzObj {

    private long UserStampRecordId;
    private int Type;
    private String PointName;
    private String GiftName;
    private String RechargeRemarks;
    private long Stamps;
    private long SurplusStamps;
    /**
     * Server time without zone, e.g. "2026-11-02T10:15:00".
     */
    private String AddTime;
    /**
     * 服务器返回的分页开始的标记，只需要获取，不需要赋值
     */
    private String CurrentServerTime;
    private int mPagination;
    private int mRowNumber;

    public long getStampsId() {
        return UserStampRecordId;
    }

    public int getType() {
        return Type;
    }

    public long getStamps() {
        return Stamps;
    }

    public long getSurplusStamps() {
        return SurplusStamps;
    }

    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    /**
     * The item for income, the gift for payment, the remark for stamps added by hand.
     */
    public String getShowReason() {
        return getObj8Type(PointName, GiftName, RechargeRemarks, "");
    }

    /**
     * One of the four values after the record's type: income, payment, added by hand, other.
     */
    public <T> T getObj8Type(T income, T payment, T recharge, T other) {
        switch (Type) {
            case 1:
                return income;
            case 2:
                return payment;
            case 3:
                return recharge;
            default:
                return other;
        }
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return String.valueOf(UserStampRecordId);
    }
}
