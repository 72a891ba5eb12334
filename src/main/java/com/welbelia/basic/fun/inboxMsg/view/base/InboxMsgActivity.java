/*
 * Shows the unread message count in a single TextView that is the page's whole content. The count
 * is read from the shared inbox model twice: at once when the page is made, and again each time
 * the presenter calls its listener after asking the server.
 */
package com.welbelia.basic.fun.inboxMsg.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welbelia.basic.R;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgGetUnReadMsgCountPresenter;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgGetUnReadMsgCountView;

/**
 * The inbox page: the user's unread message count, asked from the server when the page opens.
 */
public class InboxMsgActivity extends AppBaseActivity implements InboxMsgGetUnReadMsgCountView {
    private TextView mUnReadCountTv;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InboxMsgActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.main_title_inbox);
        mUnReadCountTv = new TextView(this);
        setContentView(mUnReadCountTv);
        // Shows the count the model already has before the request starts, so the page is not
        // blank while the request runs.
        showUnReadMsgCount();
        InboxMsgGetUnReadMsgCountPresenter presenter = new InboxMsgGetUnReadMsgCountPresenter();
        presenter.attachView(this);
        presenter.setListener(new InboxMsgGetUnReadMsgCountPresenter.Listener() {
            // Reads the count again from the shared model, because the callback carries no value.
            @Override
            public void getUnReadMsgCount() {
                showUnReadMsgCount();
            }
        });
        presenter.getUnReadMsgCount();
    }

    private void showUnReadMsgCount() {
        mUnReadCountTv.setText(getString(R.string.main_text_unread_count, InboxMsgDataManager.sInboxMsgDataModel.getUnReadMsgCount()));
    }
}
