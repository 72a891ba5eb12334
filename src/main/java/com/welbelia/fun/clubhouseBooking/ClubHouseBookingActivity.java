/*
 * Shows a clubhouse-booking screen with only its title, set both as the window title and as the
 * screen's text.
 */
package com.welbelia.fun.clubhouseBooking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welbelia.basic.R;
import com.welbelia.basic.pub.view.base.AppBaseActivity;

/**
 * The clubhouse booking page: the facilities.
 */
public class ClubHouseBookingActivity extends AppBaseActivity {
    /**
     * Starts the page from the given activity with no extras.
     */
    public static void startChbFacility(Activity activity) {
        activity.startActivity(new Intent(activity, ClubHouseBookingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.main_title_clubhouse_booking);
        TextView textView = new TextView(this);
        textView.setText(R.string.main_title_clubhouse_booking);
        setContentView(textView);
    }
}
