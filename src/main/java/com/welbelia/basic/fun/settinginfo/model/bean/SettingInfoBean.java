/*
 * Holds one setting record for paged lists and detail screens: an id and name, a server time used
 * as the paging start marker, row and page counters written by the paging code, phone numbers,
 * start-image and location data, and per-feature on/off switches, each paired with a coming-soon
 * string. Through PageBuzObj, getIdStr exposes SettingInfoId and getStartTag exposes
 * CurrentServerTime, so any code paging through these beans keys on those two fields. Fields left
 * unset keep Java defaults: null strings, false switches and zero counters.
 */
package com.welbelia.basic.fun.settinginfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class SettingInfoBean implements PageBuzObj {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_SettingInfo";

    /**
     * 服务器返回的分页开始的标记，只需要获取，不需要赋值
     * 分页加载的判定依据。
     */
    private String CurrentServerTime;
    /**
     * 分页的行的大小
     */
    private int mRowNumber;
    /**
     * 该id是具体的当前id的字段名字是由服务器定义
     */
    private String SettingInfoId;
    /**
     * 该字段是具体名字的字段名字是由服务器定义
     */
    private String Name;
    /**
     * Page index, read and written only through the PageBuzObj getPagination and setPagination
     * pair; it starts at 0.
     */
    private int mPagination;
    /**
     * The start-image flag is not derived from StartImage; each has its own setter, so the flag
     * can be true while the image string is null.
     */
    private boolean HasStartImage;
    private String StartImage;
    private String PSPhone;
    private String ClubPhone;
    private boolean ClubhouseIsOpening;
    private String LocationAxis;
    /**
     * The feature switches from here to CourseComingSoon follow one pattern: an IsOpen_ flag and a
     * ComingSoon string for the same feature, each with its own getter and setter.
     */
    private boolean IsOpen_OpenDoor;
    private String OpenDoorComingSoon;
    private boolean IsOpen_BorrowAndReturn;
    private String BorrowAndReturnComingSoon;
    private boolean IsOpen_VisitorRegister;
    private String VisitorRegisterComingSoon;
    private boolean IsOpen_TradePlatform;
    private String TradePlatformComingSoon;
    private boolean IsOpen_EleResidence;
    private String EleResidenceComingSoon;
    private boolean IsOpen_Course;
    private String CourseComingSoon;
    /**
     * FacilityBgImageUrl has a getter but no setter in this class, so none of the methods shown
     * here can change it from null.
     */
    private String FacilityBgImageUrl;
    /**
     * ClubhouseComingSoon pairs with ClubhouseIsOpening rather than with an IsOpen_ flag.
     */
    private String ClubhouseComingSoon;

    /**
     * Leaves every field at its default value; newAdditionInstance uses this constructor.
     */
    public SettingInfoBean() {
    }

    /**
     * Sets only the id and name; the list presenter builds its 20 local placeholder rows with this
     * constructor, for example id "3" with name "SettingInfo 3".
     */
    public SettingInfoBean(String settingInfoId, String name) {
        this.SettingInfoId = settingInfoId;
        this.Name = name;
    }

    /**
     * Returns a fresh empty bean, the same as calling the no-argument constructor; no field is
     * set, including SettingInfoId.
     */
    public static SettingInfoBean newAdditionInstance() {
        return new SettingInfoBean();
    }

    public String getFacilityBgImageUrl() {
        return FacilityBgImageUrl;
    }

    public String getClubhouseComingSoon() {
        return ClubhouseComingSoon;
    }

    public void setClubhouseComingSoon(String clubhouseComingSoon) {
        ClubhouseComingSoon = clubhouseComingSoon;
    }
    

    public String getOpenDoorComingSoon() {
        return OpenDoorComingSoon;
    }

    public void setOpenDoorComingSoon(String openDoorComingSoon) {
        OpenDoorComingSoon = openDoorComingSoon;
    }

    public String getName() {
        return Name;
    }

    /**
     * Returns the same value as getStartTag; there is no setter, so it is null on beans built by
     * either constructor.
     */
    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getSettingInfoId() {
        return SettingInfoId;
    }

    /**
     * The value is stored and returned exactly as given, with no range check, so negative numbers
     * pass through unchanged.
     */
    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    /**
     * Row count per page, stored as given; it stays 0 until setRowNumber is called.
     */
    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNUmber) {
        this.mRowNumber = rowNUmber;
    }

    /**
     * Paging start marker for PageBuzObj; it returns CurrentServerTime, so it is null for beans
     * made by either constructor.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * Identity for PageBuzObj; it returns SettingInfoId, which is the string "0" to "19" for the
     * list presenter's local rows.
     */
    @Override
    public String getIdStr() {
        return SettingInfoId;
    }

    public boolean isHasStartImage() {
        return HasStartImage;
    }

    public void setHasStartImage(boolean hasStartImage) {
        HasStartImage = hasStartImage;
    }

    public String getStartImage() {
        return StartImage;
    }

    public void setStartImage(String startImage) {
        StartImage = startImage;
    }

    public String getPSPhone() {
        return PSPhone;
    }

    public void setPSPhone(String PSPhone) {
        this.PSPhone = PSPhone;
    }

    public String getClubPhone() {
        return ClubPhone;
    }

    public void setClubPhone(String clubPhone) {
        ClubPhone = clubPhone;
    }

    public boolean isClubhouseIsOpening() {
        return ClubhouseIsOpening;
    }

    public void setClubhouseIsOpening(boolean clubhouseIsOpening) {
        ClubhouseIsOpening = clubhouseIsOpening;
    }

    public String getLocationAxis() {
        return LocationAxis;
    }

    public void setLocationAxis(String locationAxis) {
        LocationAxis = locationAxis;
    }

    public boolean isIsOpen_OpenDoor() {
        return IsOpen_OpenDoor;
    }

    public void setIsOpen_OpenDoor(boolean IsOpen_OpenDoor) {
        this.IsOpen_OpenDoor = IsOpen_OpenDoor;
    }

    public boolean isIsOpen_BorrowAndReturn() {
        return IsOpen_BorrowAndReturn;
    }

    public void setIsOpen_BorrowAndReturn(boolean IsOpen_BorrowAndReturn) {
        this.IsOpen_BorrowAndReturn = IsOpen_BorrowAndReturn;
    }

    public String getBorrowAndReturnComingSoon() {
        return BorrowAndReturnComingSoon;
    }

    public void setBorrowAndReturnComingSoon(String BorrowAndReturnComingSoon) {
        this.BorrowAndReturnComingSoon = BorrowAndReturnComingSoon;
    }

    public boolean isIsOpen_VisitorRegister() {
        return IsOpen_VisitorRegister;
    }

    public void setIsOpen_VisitorRegister(boolean IsOpen_VisitorRegister) {
        this.IsOpen_VisitorRegister = IsOpen_VisitorRegister;
    }

    public String getVisitorRegisterComingSoon() {
        return VisitorRegisterComingSoon;
    }

    public void setVisitorRegisterComingSoon(String VisitorRegisterComingSoon) {
        this.VisitorRegisterComingSoon = VisitorRegisterComingSoon;
    }

    public boolean isIsOpen_TradePlatform() {
        return IsOpen_TradePlatform;
    }

    public void setIsOpen_TradePlatform(boolean IsOpen_TradePlatform) {
        this.IsOpen_TradePlatform = IsOpen_TradePlatform;
    }

    public String getTradePlatformComingSoon() {
        return TradePlatformComingSoon;
    }

    public void setTradePlatformComingSoon(String TradePlatformComingSoon) {
        this.TradePlatformComingSoon = TradePlatformComingSoon;
    }

    public boolean isIsOpen_EleResidence() {
        return IsOpen_EleResidence;
    }

    public void setIsOpen_EleResidence(boolean IsOpen_EleResidence) {
        this.IsOpen_EleResidence = IsOpen_EleResidence;
    }

    public String getEleResidenceComingSoon() {
        return EleResidenceComingSoon;
    }

    public void setEleResidenceComingSoon(String EleResidenceComingSoon) {
        this.EleResidenceComingSoon = EleResidenceComingSoon;
    }

    public boolean isIsOpen_Course() {
        return IsOpen_Course;
    }

    public void setIsOpen_Course(boolean IsOpen_Course) {
        this.IsOpen_Course = IsOpen_Course;
    }

    public String getCourseComingSoon() {
        return CourseComingSoon;
    }

    public void setCourseComingSoon(String CourseComingSoon) {
        this.CourseComingSoon = CourseComingSoon;
    }

}
