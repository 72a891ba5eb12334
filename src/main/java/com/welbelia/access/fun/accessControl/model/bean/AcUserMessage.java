package com.welbelia.access.fun.accessControl.model.bean;

import android.support.annotation.StringRes;

/**
 * A message for the user of the door-access page: its type (1 and 2 are shown in a dialog) and
 * its text.
 */
public class AcUserMessage {
    private final int mMessageType;
    private final int mMessageContentResId;

    public AcUserMessage(int messageType, @StringRes int messageContentResId) {
        mMessageType = messageType;
        mMessageContentResId = messageContentResId;
    }

    public int getMessageType() {
        return mMessageType;
    }

    @StringRes
    public int getMessageContentResId() {
        return mMessageContentResId;
    }
}
