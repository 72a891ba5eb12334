package com.welbelia.utils.serverrequest;

/**
 * The state of an answer: the server's StateCode and StateMsg.
 */
public class RequestStatus {
    private final int mStateCode;
    private final String mStateMsg;

    public RequestStatus(int stateCode, String stateMsg) {
        mStateCode = stateCode;
        mStateMsg = stateMsg;
    }

    public int getStateCode() {
        return mStateCode;
    }

    public String getStateMsg() {
        return mStateMsg;
    }
}
