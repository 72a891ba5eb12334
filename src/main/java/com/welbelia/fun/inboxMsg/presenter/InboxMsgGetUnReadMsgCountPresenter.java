package com.welbelia.fun.inboxMsg.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgGetUnReadMsgCountView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.functions.Action1;

/**
 * Fetches the logged-in user's unread message count into the inbox model and tells the listener.
 */
public class InboxMsgGetUnReadMsgCountPresenter extends BasePresenter<InboxMsgGetUnReadMsgCountView> {
    private Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void getUnReadMsgCount() {
        try {
            InboxMsgDataManager.sInboxMsgDataModel
                    .getUnReadMsgCountObservable(AppConfiguration.getInstance().getUserLoginBean())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long count) {
                            if (mListener != null) {
                                mListener.getUnReadMsgCount();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The last count stays.
                            throwable.printStackTrace();
                        }
                    });
        } catch (UserNotLoginException e) {
            // Nobody to count for.
        }
    }

    public interface Listener {
        void getUnReadMsgCount();
    }
}
