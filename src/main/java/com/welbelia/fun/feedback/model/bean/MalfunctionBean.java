package com.welbelia.fun.feedback.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.util.ArrayList;
import java.util.List;

/**
 * One repair record: its description (Title), the class picked on each of up to three levels,
 * the contact details and up to {@link #MAX_ITEM_NUM} picture items. Field names follow the
 * server's JSON.
 */
public class MalfunctionBean implements PageBuzObj {

    /** A record holds at most this many picture items. */
    public static final int MAX_ITEM_NUM = 3;

    /** The salutations are kept as the literals the editor sends. */
    public static final String SALUTATION_SIR = "先生";
    public static final String SALUTATION_MADAM = "女士";
    public static final String SALUTATION_MISS = "小姐";

    private String MalfunctionId;
    private String Title;
    private String AddTime;
    private String CurrentServerTime;

    private String MalfunctionTypeOneName;
    private String MalfunctionClassOneId;
    private String MalfunctionClassOneName;
    private String MalfunctionTypeTwoName;
    private String MalfunctionClassTwoId;
    private String MalfunctionClassTwoName;
    private String MalfunctionTypeThreeName;
    private String MalfunctionClassThreeId;
    private String MalfunctionClassThreeName;

    private String ContactName;
    private String ContactNumber;
    private String ContactEmailAddress;
    private String ContactSalutation;
    private boolean IsNeedReply;

    private ArrayList<MalItemBean> MalfunctionImage;

    private transient int mPagination;
    private transient int mRowNumber;

    public MalfunctionBean() {
    }

    public MalfunctionBean(String malfunctionId) {
        MalfunctionId = malfunctionId;
    }

    public String getMalfunctionId() {
        return MalfunctionId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getAddTime() {
        return AddTime;
    }

    public String getMalfunctionTypeOneName() {
        return MalfunctionTypeOneName;
    }

    public String getMalfunctionClassOneName() {
        return MalfunctionClassOneName;
    }

    public String getMalfunctionTypeTwoName() {
        return MalfunctionTypeTwoName;
    }

    public String getMalfunctionClassTwoName() {
        return MalfunctionClassTwoName;
    }

    public String getMalfunctionTypeThreeName() {
        return MalfunctionTypeThreeName;
    }

    public String getMalfunctionClassThreeName() {
        return MalfunctionClassThreeName;
    }

    /**
     * The id of the class picked on level 0, 1 or 2, or null when none is picked.
     */
    public String getMalClassId(int level) {
        return level == 0 ? MalfunctionClassOneId : level == 1 ? MalfunctionClassTwoId : MalfunctionClassThreeId;
    }

    /**
     * Picks a class on level 0, 1 or 2, keeping the level's name beside it.
     */
    public void setMalClass(int level, String typeName, String classId, String className) {
        if (level == 0) {
            MalfunctionTypeOneName = typeName;
            MalfunctionClassOneId = classId;
            MalfunctionClassOneName = className;
        } else if (level == 1) {
            MalfunctionTypeTwoName = typeName;
            MalfunctionClassTwoId = classId;
            MalfunctionClassTwoName = className;
        } else {
            MalfunctionTypeThreeName = typeName;
            MalfunctionClassThreeId = classId;
            MalfunctionClassThreeName = className;
        }
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getContactEmailAddress() {
        return ContactEmailAddress;
    }

    public void setContactEmailAddress(String contactEmailAddress) {
        ContactEmailAddress = contactEmailAddress;
    }

    public String getContactSalutation() {
        return ContactSalutation;
    }

    public void setContactSalutation(String contactSalutation) {
        ContactSalutation = contactSalutation;
    }

    /**
     * {@code sir} for 先生, {@code miss} for 女士 and 小姐, null for no salutation.
     */
    public <T> T chooseObj8ContactSalutation(T sir, T miss) {
        if (SALUTATION_SIR.equals(ContactSalutation)) {
            return sir;
        }
        if (SALUTATION_MADAM.equals(ContactSalutation) || SALUTATION_MISS.equals(ContactSalutation)) {
            return miss;
        }
        return null;
    }

    public boolean isNeedReply() {
        return IsNeedReply;
    }

    public void setNeedReply(boolean needReply) {
        IsNeedReply = needReply;
    }

    /**
     * Never null, so items can be added to a new record.
     */
    public List<MalItemBean> getMalfunctionImage() {
        if (MalfunctionImage == null) {
            MalfunctionImage = new ArrayList<>();
        }
        return MalfunctionImage;
    }

    public int getItemListCount() {
        return getMalfunctionImage().size();
    }

    /** How many more picture items the record can take. */
    public int getSurplusItemNum() {
        return Math.max(0, MAX_ITEM_NUM - getItemListCount());
    }

    @Override
    public String getIdStr() {
        return MalfunctionId;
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

    /**
     * One picture of a record with its description. ImageUrl is the server's copy; LocalImageUrl
     * the file on this device for a picture not uploaded yet.
     */
    public static class MalItemBean {
        private String Content;
        private String ImageUrl;
        private String LocalImageUrl;

        public MalItemBean(String localImageUrl) {
            LocalImageUrl = localImageUrl;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getLocalImageUrl() {
            return LocalImageUrl;
        }
    }
}
