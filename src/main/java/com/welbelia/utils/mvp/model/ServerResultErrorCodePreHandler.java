package com.welbelia.utils.mvp.model;

import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.functions.Func1;

/**
 * Defines the one StateCode that means success; any other code becomes an
 * {@link ErrorCodeException}.
 */
public class ServerResultErrorCodePreHandler {
    public static final int CODE_SUCCESS = 1;
    /** No (more) items. */
    public static final int CODE_NO_MORE_DATA = 2003;
    /** The MasterSecret was refused. */
    public static final int CODE_BAD_MASTER_SECRET = 20009;
    /** The user's token is no longer valid: signed in elsewhere. */
    public static final int CODE_KICKED_OUT = 40004;

    /** A function that returns null for success and the error to end with for any other code. */
    public static Func1<RequestStatus, Throwable> createPreHandleErrorcodeFunc() {
        return new Func1<RequestStatus, Throwable>() {
            @Override
            public Throwable call(RequestStatus requestStatus) {
                return requestStatus.getStateCode() == CODE_SUCCESS ? null : new ErrorCodeException(requestStatus);
            }
        };
    }
}
