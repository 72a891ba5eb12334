/*
 * Hosts the follow-up list pages under a toolbar whose FulToolBarManager is built in onCreate and
 * handed out through getToolBarManager. Both the system back key and the toolbar's navigation icon
 * lead to pageBack, which either pops one back-stack entry or finishes the activity.
 */
package com.welbelia.hongkong.wheelock.capri.fun.followUpList.view.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.hoaful.impl.R;

/**
 * The host of the follow-up list pages: a title bar over the container the FulFragmentBuilders
 * show their pages in. Leaving the first page ends the activity.
 */
public class FulActivity extends AppBaseActivity implements CaBaseContainerView {

    private FulToolBarManager mToolBarManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ful_activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_ful_title_bar);
        // The manager must exist before any page's onViewCreated runs, because FulBaseFragment
        // fetches it from here and renews it there.
        mToolBarManager = new FulToolBarManager(this, toolbar).init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public FulToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public void onBackPressed() {
        pageBack();
    }

    @Override
    public void pageBack() {
        // The test is "<= 1" rather than "== 0", so the last remaining page finishes the activity
        // instead of being popped. With 3 entries, one pop leaves 2. With 1 entry, the activity
        // finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }
}
