package com.welbelia.fun.goShop.disclaimer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.fun.goShop.R;

/**
 * The e-commerce disclaimer: its text, "agree", "cancel" and a link to the full disclaimer.
 */
public class EcommerceDisclaimerDialog extends Dialog {
    private final TextView mContentTv;

    public EcommerceDisclaimerDialog(Context context, final EcommerceDisclaimerView.ViewLister lister) {
        super(context);
        setContentView(R.layout.ec_dialog_disclaimer);
        // A plain dialog wraps its content, too narrow for the text and the buttons' words.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setTitle(R.string.ec_disclaimer_title);
        mContentTv = (TextView) findViewById(R.id.contentTv_ec_dialog_disclaimer);
        findViewById(R.id.agreeBtn_ec_dialog_disclaimer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                lister.onAgree();
            }
        });
        findViewById(R.id.cancelBtn_ec_dialog_disclaimer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.fullTv_ec_dialog_disclaimer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                lister.onReadFullDisclaimer();
            }
        });
    }

    public void setContentTv(String content) {
        mContentTv.setText(content);
    }
}
