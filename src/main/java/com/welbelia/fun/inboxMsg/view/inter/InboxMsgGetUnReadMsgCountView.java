package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * The view that shows the user's unread message count.
 */
public interface InboxMsgGetUnReadMsgCountView extends BaseView, UserBadAuthorityView<UserInterface> {
}
