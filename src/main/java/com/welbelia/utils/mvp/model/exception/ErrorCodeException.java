/*
 * Wraps a server answer whose StateCode is not success, so that it can travel an error path and
 * the caller can still read its RequestStatus.
 */
package com.welbelia.utils.mvp.model.exception;

import com.welbelia.utils.serverrequest.RequestStatus;

/**
 * The server answered with a StateCode other than success.
 */
public class ErrorCodeException extends Exception {
    private final RequestStatus mRequestStatus;

    public ErrorCodeException(RequestStatus requestStatus) {
        // The message is the code, a colon and the state message.
        super(requestStatus.getStateCode() + ": " + requestStatus.getStateMsg());
        mRequestStatus = requestStatus;
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }
}
