package com.welbelia.utils.serverrequest;

/**
 * A {@link MutiPageRequester} that also describes its method, with an int page.
 */
public abstract class MultiPageRequesterV2 extends MutiPageRequester implements HttpRequestableV2 {

    public MultiPageRequesterV2(int page, String startTime) {
        super(page, startTime);
    }

    public int getPage() {
        return (int) page;
    }
}
