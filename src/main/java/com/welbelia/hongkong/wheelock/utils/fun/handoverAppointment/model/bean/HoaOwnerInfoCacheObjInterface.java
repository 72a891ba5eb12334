package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

/**
 * The owner details of a handover booking: the owner, the person authorised to take the handover
 * instead, free parking, the shuttle bus and a comment. Salutation: 1 Mr. 2 Mrs. 3 Ms.
 */
public interface HoaOwnerInfoCacheObjInterface {

    Integer getSalutation();

    String getOwnerName();

    String getTel1();

    String getTel2();

    String getEmail1();

    String getEmail2();

    String getVehicleRegNo();

    boolean isAuthOther();

    String getAuthName();

    String getAuthIdCard();

    String getAuthTel();

    String getAuthEmail();

    String getAuthVehicleRegNo();

    boolean isNeedFreePark();

    String getFreeParkCarNo();

    boolean isNeedShuttleBus();

    String getShuttleBusAddress();

    String getShuttleBusArrivalTime();

    long getShuttleBusPeopleCnt();

    String getComment();
}
