package com.welbelia.AnnounceModule.model.bean;

/**
 * One announcement: a row of its class's list, or the whole announcement for the detail page.
 */
public class AnnounceItemBean {
    private long AnnounceId;
    private String Title;
    private String Content;
    private String PublishTime;
    private boolean IsRead;

    public long getAnnounceId() {
        return AnnounceId;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public boolean isRead() {
        return IsRead;
    }
}
