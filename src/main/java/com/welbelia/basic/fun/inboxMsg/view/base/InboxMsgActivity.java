package com.welbelia.basic.fun.inboxMsg.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welbelia.basic.R;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;

/**
 * The inbox page: the user's unread message count.
 */
public class InboxMsgActivity extends AppBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, InboxMsgActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.main_title_inbox);
        TextView textView = new TextView(this);
        textView.setText(getString(R.string.main_text_unread_count, InboxMsgDataManager.sInboxMsgDataModel.getUnReadMsgCount()));
        setContentView(textView);
    }
}
