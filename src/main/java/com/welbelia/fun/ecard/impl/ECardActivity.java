/*
 * Shows the e-card text for the logged-in user and the current estate, and closes the page when
 * nobody is logged in.
 */
package com.welbelia.fun.ecard.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.R;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.view.base.AppBaseActivity;

/**
 * The e-card page: the logged-in resident's card for the estate.
 */
public class ECardActivity extends AppBaseActivity {

    public static void startECardDetailPage(Activity activity) {
        activity.startActivity(new Intent(activity, ECardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.main_title_ecard);
        TextView textView = new TextView(this);
        try {
            // The string resource takes two arguments: the user's name, then the current estate's
            // app id.
            textView.setText(getString(R.string.main_text_ecard, getUser_2().getUserName(),
                    AppConfiguration.getInstance().getCurrentSelectedEstate().getAppEstateId()));
        } catch (UserNotLoginException e) {
            // The page closes itself here and its text view stays empty.
            finish();
        }
        setContentView(textView);
    }
}
