/*
 * Shows the follow-up list's guidance pages in a ViewPager fed by FulImageViewPageGuidanceAdapter.
 */
package com.welbelia.hongkong.wheelock.capri.fun.followUpList.view.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.hoaful.impl.R;
import com.welbelia.hongkong.wheelock.capri.fun.followUpList.view.adapter.FulImageViewPageGuidanceAdapter;

/**
 * The follow-up list's guidance pages, in a pager; a tap on a picture closes them.
 */
public class FulGuidanceActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ful_activity_guidance);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager_ful_activity_guidance);
        // The adapter gets this activity's support fragment manager, so the pages it hands out are
        // fragments owned by this activity.
        viewPager.setAdapter(new FulImageViewPageGuidanceAdapter(getSupportFragmentManager()));
    }
}
