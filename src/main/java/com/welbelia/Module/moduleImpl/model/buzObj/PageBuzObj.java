package com.welbelia.Module.moduleImpl.model.buzObj;

/**
 * A business object that comes in pages: it knows its page and row, and the start tag (the
 * server time of the first page) that the next pages are asked with.
 */
public interface PageBuzObj extends BaseBuzObjDataManager.BuzObj {

    int getPagination();

    void setPagination(int pagination);

    int getRowNumber();

    void setRowNumber(int rowNumber);

    String getStartTag();
}
