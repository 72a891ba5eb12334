/*
 * Describes one bookable handover time slot: the handover house and date, the start and end time
 * strings, and the limit, booked and remaining counts passed to the constructor. Times are parsed
 * to Joda DateTime on every read. The remaining count drives both the display string and the
 * bookable flag.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import org.joda.time.DateTime;

public class HoaSlotBean {


    /**
     * Stores the arguments as given. Nothing checks that canBookQuantity equals limitQuantity
     * minus bookedQuantity.
     */
    public HoaSlotBean(String handoverHouseId, String handoverHouseDate, String startTime, String endTime, long
            limitQuantity, long bookedQuantity, long canBookQuantity) {
        HandoverHouseId = handoverHouseId;
        HandoverHouseDate = handoverHouseDate;
        StartTime = startTime;
        EndTime = endTime;
        LimitQuantity = limitQuantity;
        BookedQuantity = bookedQuantity;
        CanBookQuantity = canBookQuantity;
    }

    public String getHandoverHouseId() {
        return HandoverHouseId;
    }


    String HandoverHouseId;

    public String getHandoverHouseDate() {
        return HandoverHouseDate;
    }


    String HandoverHouseDate;

    /**
     * Formats only the start instant as HH:mm in the default zone; EndTime isn't read.
     */
    public String getStartEndTimePeriod() {
        return getStartTime().toString("HH:mm");
    }

    /**
     * ISO-8601 text gives that instant, null gives now, and any other format throws
     * IllegalArgumentException.
     */
    public DateTime getStartTime() {
        return new DateTime(StartTime);
    }

    public DateTime getEndTime() {
        return new DateTime(EndTime);
    }

    String StartTime;
    String EndTime;

    public long getLimitQuantity() {
        return LimitQuantity;
    }

    long LimitQuantity;

    public long getBookedQuantity() {
        return BookedQuantity;
    }

    long BookedQuantity;

    public long getCanBookQuantity() {
        return CanBookQuantity;
    }

    long CanBookQuantity;

    public String getCanBookQuantityStr() {
        // Caps the display at two digits: 802 or 100 become "99+", while 99 stays "99".
        return CanBookQuantity > 99 ? "99+" : CanBookQuantity + "";
    }

    public static HoaSlotBean newTestInstance() {
        // One current-time string fills the date, start and end, so the start and end times
        // coincide. The remaining count of 802 makes getCanBookQuantityStr return "99+".
        String strNow1 = DateTime.now().toString();
        return new HoaSlotBean("45", strNow1, strNow1, strNow1, 3, 2, 802);
    }

    public boolean isCanBook() {
        // Any nonzero count, including a negative one, marks the slot as bookable.
        return CanBookQuantity != 0;
    }
}
