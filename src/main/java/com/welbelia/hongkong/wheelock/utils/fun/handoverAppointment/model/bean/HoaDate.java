package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import org.joda.time.DateTime;

/**
 * One date offered for handover, with the places still free over all its slots.
 */
public class HoaDate {
    String HandoverHouseDate;
    long CanBookQuantity;

    public String getHandoverHouseDate() {
        return HandoverHouseDate;
    }

    public DateTime getHandoverHouseDateTime() {
        return new DateTime(HandoverHouseDate);
    }

    public boolean isCanBook() {
        return CanBookQuantity != 0;
    }
}
