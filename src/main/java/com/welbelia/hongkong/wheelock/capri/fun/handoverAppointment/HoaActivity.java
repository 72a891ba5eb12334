package com.welbelia.hongkong.wheelock.capri.fun.handoverAppointment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.hoaful.impl.R;
import com.welbelia.hongkong.wheelock.capri.fun.handoverAppointment.view.page.HoaSelectionMultiDateFragment;

/**
 * The handover appointment module's host: opened by its app-page URL (AppPageUrls.HANDOVER_HOME),
 * it shows the date and slot selection first and the module's other pages over it.
 */
public class HoaActivity extends AppBaseActivity implements CaBaseContainerView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hoa_activity_main);
        if (savedInstanceState == null) {
            new HoaSelectionMultiDateFragment.Builder(this).display();
        }
    }

    @Override
    public void pageBack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        pageBack();
    }
}
