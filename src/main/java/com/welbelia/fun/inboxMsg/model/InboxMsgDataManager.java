package com.welbelia.fun.inboxMsg.model;

/**
 * The shared model of the inbox messages.
 */
public class InboxMsgDataManager {
    public static InboxMsgDataModel sInboxMsgDataModel = new InboxMsgDataModel();
}
