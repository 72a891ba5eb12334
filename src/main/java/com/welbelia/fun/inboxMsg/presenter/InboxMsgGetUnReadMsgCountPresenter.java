package com.welbelia.fun.inboxMsg.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgGetUnReadMsgCountView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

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
                            if (isViewAttached() && throwable instanceof ErrorCodeException) {
                                CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),
                                        ((ErrorCodeException) throwable).getRequestStatus());
                            }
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
