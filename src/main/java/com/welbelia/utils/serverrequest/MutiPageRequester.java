package com.welbelia.utils.serverrequest;

/**
 * A requester for one page of a paged list. The page (from 1) and the start tag (the server time
 * of the first page, so later pages count from the same list) are sent by the subclass's
 * serializer; {@link #setPage} and {@link #setStartTag} move it to another page.
 */
public abstract class MutiPageRequester implements HttpRequestable {
    protected long page;
    private String mStartTag;

    public MutiPageRequester(long page, String startTag) {
        this.page = page;
        mStartTag = startTag;
    }

    public long getPageIndex() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public String getStartTag() {
        return mStartTag;
    }

    public void setStartTag(String startTag) {
        mStartTag = startTag;
    }
}
