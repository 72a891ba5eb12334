package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * The view that shows the user's unread message count.
 */
public interface InboxMsgGetUnReadMsgCountView extends BaseView {
}
