package com.welbelia.fun.inboxMsg.model;

import com.welbelia.basic.pub.model.AppServerRequest;
import com.welbelia.basic.pub.model.bean.UserBean;

import rx.Observable;
import rx.functions.Func1;

/**
 * The inbox: the user's unread message count, as the server last told it.
 */
public class InboxMsgDataModel {
    private long mUnReadMsgCount;

    public long getUnReadMsgCount() {
        return mUnReadMsgCount;
    }

    /** Asks the server for the user's unread count and keeps it. */
    public Observable<Long> getUnReadMsgCountObservable(UserBean user) {
        return new AppServerRequest("GetUnReadMsgCount", user).observable(new Func1<String, Long>() {
            @Override
            public Long call(String data) {
                mUnReadMsgCount = Long.parseLong(data);
                return mUnReadMsgCount;
            }
        });
    }
}
