package com.welbelia.Module.moduleImpl.model.buzObj;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a paged list loaded so far, in order. The first page's start tag is what the later
 * pages are asked with; a page shorter than {@link #PAGE_SIZE} ends the list.
 */
public class MultiPageBuzObjCache<T extends PageBuzObj> {
    public static final int PAGE_SIZE = 10;

    private final List<T> mPageBuzObjList = new ArrayList<>();
    private int mLastPagination;
    private boolean mReachEnd;
    private String mStartTag;

    public synchronized void addPage(int pagination, List<T> page) {
        if (pagination == 1 && !page.isEmpty()) {
            mStartTag = page.get(0).getStartTag();
        }
        for (T bean : page) {
            bean.setPagination(pagination);
            bean.setRowNumber(mPageBuzObjList.size() + 1);
            mPageBuzObjList.add(bean);
        }
        mLastPagination = pagination;
        mReachEnd = page.size() < PAGE_SIZE;
    }

    public String getStartTag() {
        return mStartTag;
    }

    public boolean isEmpty() {
        return mPageBuzObjList.isEmpty();
    }

    public boolean isReachEnd() {
        return mReachEnd;
    }

    public int getNextPagination() {
        return mLastPagination + 1;
    }

    public List<T> getPageBuzObjList() {
        return mPageBuzObjList;
    }

    public T getPageBuzObj8Position(int position) {
        return position >= 0 && position < mPageBuzObjList.size() ? mPageBuzObjList.get(position) : null;
    }

    public int getPageBuzObjListSize() {
        return mPageBuzObjList.size();
    }
}
