/*
 * Represents one handover appointment. It holds the unit, the date and time slot, the owner's and
 * the authorised person's contact details, parking and shuttle requests, and the booking,
 * cancellation and handover status codes. The numeric codes are turned into Android string
 * resource ids by matching them against the constant tables, and any code that doesn't match falls
 * to a fixed default label. Date and time strings stay as text and are parsed with Joda DateTime
 * only when a display string is asked for. The class also serves as a paged list item through
 * PageBuzObj. It exposes its owner details under HoaOwnerInfoCacheObjInterface, so code using that
 * interface reads the same data whether it comes from here or from HoaOwnerInfoCacheBean.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.hongkong.wheelock.utils.R;

import java.io.Serializable;

import org.joda.time.DateTime;

public class HandoverAppointmentRecord implements PageBuzObj, Serializable, HoaOwnerInfoCacheObjInterface {
    /**
     * Page index written by setPagination. Together with mRowNumber, this is the only state with a
     * public setter; the data fields have none, so only code in the same package or reflection can
     * fill them.
     */
    private int mPagination;
    /**
     * Position of this record within its page, written by setRowNumber.
     */
    private int mRowNumber;

//    CurrentServerTime(string): 當前 Server 時間
//    HandoverHouseRecordId: HandoverHouseRecord ID
//    HandoverHouseId: HandoverHouse ID
//    HandoverHouseDate(string): 交樓層期
//    StartTime(string): 開始時間
//    EndTime(string): 結束時間
//    HandoverStatus(number): 交樓狀況 (1: 未到場；2：交樓中；3：已完成)
//    NameOfOwner(string): 業主姓名
//    ContactTel1(string): 聯絡電話一
//    ContactEmail1(string): 聯絡電郵一
//    BookTime(string): 預約時間
//    BookType(number): 預約方式 (1: App 預約；2：後台員工預約；3：電話預約)
//    ContactTel2(string): 聯絡電話二
//    ContactEmail2(string): 聯絡電郵二
//    Remark(string): 備註
//    Status(number): 預約記錄狀態 (1: 取消預約；2：預約成功；3：已交樓)
//    VehicleRegNo(string): 車牌
//    EmpowerOthers(boolean): 是否授權他人辦理
//    EmpowerName(string): 被授權人姓名
//    EmpowerID(string): ID
//    EmpowerTel(string): 電話
//    EmpowerEmail(string): 電郵
//    EmpowerVehicleRegNo(string): 車牌
//    FreeParkingSpace(boolean): 是否要安排免費泊車
//    LicensePlate(string): 車牌
//    FeederVehicle(boolean): 是否需要接駁車服務
//    Address(string): 地點
//    ArrivalTime(string): 到達時間
//    Quantity(number): 乘車人數
//    Salutation (Integer) : 稱呼
//    CancelType (number): 取消方式（1: 手机取消；2: 后台取消）
//    CancelTime: 取消時間
//    CancelStaff: 取消員工
//    BookStaff(string): 預約員工
//    ReceptionStaff(string): 接待員工
//    HandoverStaff(string): 交樓員工
//    OwnerArrivalTime(string, optional): 業主到達時間
//    DoneTime(string, optional): 完成時間

    public HandoverAppointmentRecord() {
    }

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Repair";

    /**
     * Cancel type codes compared with CancelType in getCancelTypeStrResId. They are int to match
     * that field, while the booking and status codes below are long to match their long fields.
     */
    public static final int CANCEL_TYPE_1_APP = 1;//手机取消
    public static final int CANCEL_TYPE_2_STAFF = 2;//后台取消

    public static final long BOOK_TYPE_1_APP = 1;
    public static final long BOOK_TYPE_2_BACKEND = 2;
    public static final long BOOK_TYPE_3_TEL = 3;

    /**
     * Booking record status codes compared with Status in getBookStatusStrResId.
     */
    public static final long BOOK_STATUS_1_CANCEL = 1;//取消預約
    public static final long BOOK_STATUS_2_BOOK_SUCC = 2;//預約成功
    public static final long BOOK_STATUS_3_HO_COMPLETE = 3;//已完成

    /**
     * Handover progress codes compared with HandoverStatus in getHandoverStatusStrResId.
     */
    public static final long HAND_OVER_STATUS_1_NOT_ARRIVE = 1;//未到场
    public static final long HAND_OVER_STATUS_2_ON_GOING = 2;//交楼中
    public static final long HAND_OVER_STATUS_3_COMPLETE = 3;//已完成

    public String getBuilding() {
        return Building;
    }

    public String getFloor() {
        return Floor;
    }

    public String getUnit() {
        return Unit;
    }

    String Building;

    String Floor;

    String Unit;

    public String getResidentCard() {
        return ResidentCard;
    }

    String ResidentCard;

    public String getDoneTime() {
        return DoneTime;
    }

    //    DoneTime(string, optional): 完成時間
    String DoneTime;

    //    CancelTime: 取消時間
    String CancelTime;

    public String getCancelTime() {
        return CancelTime;
    }

    public int getCancelType() {
        return CancelType;
    }

    public String getOwnerArrivalTime() {
        return OwnerArrivalTime;
    }

    //取消方式
    int CancelType;

    /**
     * Returns the app-cancel label only for code 1. Every other value, including the default 0 of
     * a record that was never cancelled, yields the back-office label, so this label alone doesn't
     * show whether a cancellation happened.
     */
    public int getCancelTypeStrResId() {
        if (CANCEL_TYPE_1_APP == CancelType) {
            return R.string.hoa_record_detail_cancel_type_1_app;
        } else {
            return R.string.hoa_record_detail_cancel_type_2_clerk;
        }
    }

    //    OwnerArrivalTime(string, optional): 業主到達時間
    String OwnerArrivalTime;

    public String getCancelStaff() {
        return CancelStaff;
    }

    //    CancelStaff: 取消員工
    String CancelStaff;

    public String getHandoverHouseRecordId() {
        return HandoverHouseRecordId;
    }

    String HandoverHouseRecordId;

    public String getHandoverHouseId() {
        return HandoverHouseId;
    }

    String HandoverHouseId;

    public String getHandoverHouseDate() {
        return HandoverHouseDate;
    }

    /**
     * Parses HandoverHouseDate through Joda's Object constructor. An ISO-8601 string gives that
     * instant in the default zone, null gives the current time, and any other format throws
     * IllegalArgumentException. A new DateTime is built on every call.
     */
    public DateTime getHandoverHouseDateTime() {

        return new DateTime(HandoverHouseDate);
    }

    /**
     * Same parsing rules as getHandoverHouseDateTime, applied to StartTime, so a missing start
     * time silently reads as now.
     */
    public DateTime getStartDateTime() {

        return new DateTime(StartTime);
    }

    String HandoverHouseDate;

    String StartTime;

    public String getEndTime() {
        return EndTime;
    }

    /**
     * Same parsing rules, applied to EndTime.
     */
    public DateTime getEndDateTime() {

        return new DateTime(EndTime);
    }

    String EndTime;

    public String getNameOfOwner() {
        return NameOfOwner;
    }

    String NameOfOwner;

    public String getContactTel1() {
        return ContactTel1;
    }

    String ContactTel1;

    public String getContactEmail1() {
        return ContactEmail1;
    }

    String ContactEmail1;

    public String getStartTime() {
        return StartTime;
    }

    public String getBookTime() {
        return BookTime;
    }

    String BookTime;

    /**
     * ({1 App，2 后台預約，3電話預約})
     */
    public long getBookType() {
        return BookType;
    }

    /**
     * Tests 3, then 2, and otherwise returns the app label, so code 1, the default 0 and any
     * unknown code all display as an app booking.
     */
    public int getBookTypeStrResId() {
        if (BOOK_TYPE_3_TEL == BookType) {
            return R.string.hoa_record_book_type_3_tel;
        } else if (BOOK_TYPE_2_BACKEND == BookType) {
            return R.string.hoa_record_book_type_2_backend;
        } else {
            return R.string.hoa_record_book_type_1_app;
        }
    }

    long BookType;

    String ContactTel2;
    String ContactEmail2;
    String Remark;

    public String getContactTel2() {
        return ContactTel2;
    }

    public String getContactEmail2() {
        return ContactEmail2;
    }

    public String getRemark() {
        return Remark;
    }

    public long getStatus() {
        return Status;
    }

    /**
     * ({1 取消预约，2 预约成功，3已交楼})
     */
    public int getBookStatusStrResId() {
        // Codes 3 and 2 get their own labels. Anything else, for example 0 or 4, falls through to
        // the cancelled label.
        if (BOOK_STATUS_3_HO_COMPLETE == Status) {
            return R.string.hoa_record_book_status_3_ho_complete;
        } else if (BOOK_STATUS_2_BOOK_SUCC == Status) {
            return R.string.hoa_record_book_status_2_book_succ;
        } else {
            return R.string.hoa_record_book_status_1_cancel_book;
        }
    }

    long Status;

    public long getHandoverStatus() {
        return HandoverStatus;
    }

    /**
     * (1: 未到场；2：交樓中；3：已完成)
     */
    public int getHandoverStatusStrResId() {
        // Codes 1 and 2 are tested first, and every other value, including 0, is labelled
        // completed.
        if (HAND_OVER_STATUS_1_NOT_ARRIVE == HandoverStatus) {
            return R.string.hoa_record_handover_status_1_not_arrive;
        } else if (HAND_OVER_STATUS_2_ON_GOING == HandoverStatus) {
            return R.string.hoa_record_handover_status_2_on_going;
        } else {
            return R.string.hoa_record_handover_status_3_completed;
        }
    }

    long HandoverStatus;

    /**
     * 是否授权他人办理
     */

    boolean EmpowerOthers;

    public boolean isEmpowerOthers() {
        return EmpowerOthers;
    }

    public String getEmpowerName() {
        return EmpowerName;
    }

    String EmpowerName;

    public String getEmpowerID() {
        return EmpowerID;
    }

    String EmpowerID;
    String EmpowerTel;

    public String getEmpowerTel() {
        return EmpowerTel;
    }

    public String getEmpowerEmail() {
        return EmpowerEmail;
    }

    String EmpowerEmail;

    boolean FreeParkingSpace;

    public boolean isFreeParkingSpace() {
        return FreeParkingSpace;
    }

    public String getLicensePlate() {
        return LicensePlate;
    }

    String LicensePlate;

    public boolean isFeederVehicle() {
        return FeederVehicle;
    }

    boolean FeederVehicle;

    public String getAddress() {
        return Address;
    }

    String Address;

    public String getArrivalTime() {
        return ArrivalTime;
    }

    public long getQuantity() {
        return Quantity;
    }

    String ArrivalTime;

    long Quantity;

    String BookStaff;

    public String getBookStaff() {
        return BookStaff;
    }

    public String getReceptionStaff() {
        return ReceptionStaff;
    }

    public String getHandoverStaff() {
        return HandoverStaff;
    }

    String ReceptionStaff;

    String HandoverStaff;

    /**
     * Builds "yyyy-MM-dd HH:mm" from two fields: the date part comes from HandoverHouseDate and
     * the hour and minute from StartTime, even if StartTime carries a different day. Both go
     * through Joda parsing, so a null field becomes the current date or time instead of failing.
     */
    public String getHoaDateTimeStr() {
        DateTime startTime = getStartDateTime();
        return String.format("%1$s %2$s", getHandoverHouseDateTime().toString("yyyy-MM-dd"), startTime.toString("HH:mm"));
    }

    /**
     * Date part of HandoverHouseDate only, formatted in the default zone.
     */
    public String getHoaDateStr() {
        return getHandoverHouseDateTime().toString("yyyy-MM-dd");
    }

    /**
     * The single-argument format returns the HH:mm text of StartTime unchanged.
     */
    public String getHoaTimeStr() {
        DateTime startTime = getStartDateTime();
        return String.format("%1$s", startTime.toString("HH:mm"));
    }

    /**
     * Server clock value carried with the record. It is exposed through both getCurrentServerTime
     * and getStartTag.
     */
    private String CurrentServerTime;

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    /**
     * Gives PageBuzObj the server time, not the record id, as the paging start tag.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * Identifies this item to PageBuzObj by HandoverHouseRecordId.
     */
    @Override
    public String getIdStr() {
        return HandoverHouseRecordId;
    }

    /**
     * From here on, the interface accessors map this record's field names onto
     * HoaOwnerInfoCacheObjInterface. Each returns a field that is also reachable through the
     * record's own getters, for example NameOfOwner through getOwnerName.
     */
    @Override
    public Integer getSalutation() {
        return Salutation;
    }

    /**
     * Boxed Integer, so a missing salutation stays null, whereas the other numeric fields default
     * to 0.
     */
    Integer Salutation;

    @Override
    public String getOwnerName() {
        return NameOfOwner;
    }

    @Override
    public String getTel1() {
        return ContactTel1;
    }

    @Override
    public String getTel2() {
        return ContactTel2;
    }

    @Override
    public String getEmail1() {
        return ContactEmail1;
    }

    @Override
    public String getEmail2() {
        return ContactEmail2;
    }

    @Override
    public String getVehicleRegNo() {
        return VehicleRegNo;
    }

    String VehicleRegNo;

    /**
     * The authorisation accessors read the Empower fields: EmpowerOthers, EmpowerName, EmpowerID,
     * EmpowerTel, EmpowerEmail and EmpowerVehicleRegNo.
     */
    @Override
    public boolean isAuthOther() {
        return EmpowerOthers;
    }

    @Override
    public String getAuthName() {
        return EmpowerName;
    }

    @Override
    public String getAuthIdCard() {
        return EmpowerID;
    }

    @Override
    public String getAuthTel() {
        return EmpowerTel;
    }

    @Override
    public String getAuthEmail() {
        return EmpowerEmail;
    }

    @Override
    public String getAuthVehicleRegNo() {
        return EmpowerVehicleRegNo;
    }

    String EmpowerVehicleRegNo;

    /**
     * Free parking maps to FreeParkingSpace and its plate number to LicensePlate.
     */
    @Override
    public boolean isNeedFreePark() {
        return FreeParkingSpace;
    }

    /**
     * LicensePlate is a separate field from both VehicleRegNo and EmpowerVehicleRegNo.
     */
    @Override
    public String getFreeParkCarNo() {
        return LicensePlate;
    }

    /**
     * Shuttle data maps to FeederVehicle, Address, ArrivalTime and Quantity.
     */
    @Override
    public boolean isNeedShuttleBus() {
        return FeederVehicle;
    }

    @Override
    public String getShuttleBusAddress() {
        return Address;
    }

    @Override
    public String getShuttleBusArrivalTime() {
        return ArrivalTime;
    }

    @Override
    public long getShuttleBusPeopleCnt() {
        return Quantity;
    }

    /**
     * The comment is the record's Remark field.
     */
    @Override
    public String getComment() {
        return Remark;
    }

}
