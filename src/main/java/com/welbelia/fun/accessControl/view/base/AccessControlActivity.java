/*
 * Hosts access-control pages as fragments in one activity with a toolbar. On first creation it
 * picks a page builder, the home builder when the Intent has data and otherwise the Parcelable
 * builder that ABuilder put in the extras, and lets it display itself. Back presses go to the
 * current page first, then pop the back stack or end the activity. Pages call init, through
 * AcTitleBarView, to reset the title bar.
 */
package com.welbelia.fun.accessControl.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.view.inter.AcTitleBarView;
import com.welbelia.accessImpl.accessControl.base.AcFragmentBuilder;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.accessControl.view.page.AcHomeFragmentCRL;

/**
 * One host activity for the access-control pages. Opened by an app-page URL (its intent data) it
 * shows the home page; opened by ABuilder it shows the page of the builder it carries.
 */
public class AccessControlActivity extends AppBaseActivity implements CaBaseContainerView, AcTitleBarView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_ac_activity_main);
        setSupportActionBar(toolbar);
        // The toolbar's up arrow follows the same path as the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // After recreation the fragment manager restores the pages itself, so displaying again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // The extra must be there when the Intent has no data; ABuilder.displayActivity always
            // sets it.
            AcFragmentBuilder<?> builder = getIntent().getData() != null ? new AcHomeFragmentCRL.Builder(this)
                    : (AcFragmentBuilder<?>) getIntent().getParcelableExtra(ABuilder.EXTRA_AcFragmentBuilder);
            // The builder loses its context when it goes through a Parcel, so the host sets itself
            // as the context before display.
            builder.setContext(this).display();
        }
    }

    /**
     * Shows the up arrow and blanks the title, then returns itself so a page can chain setTitle,
     * as the settings page does.
     */
    @Override
    public AcTitleBarView init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        return this;
    }

    @Override
    public void onBackPressed() {
        // The current page gets the first chance; with one page left the activity ends.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.containerFl_ac_activity_main);
        if (current instanceof CaBaseViewFragment && ((CaBaseViewFragment) current).onBackPressed()) {
            return;
        }
        pageBack();
    }

    @Override
    public void pageBack() {
        // Example: with one page on the back stack the activity ends; with three, one is popped
        // and two stay.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Builds the Intent for AccessControlActivity with the page's builder.
     */
    public static class ABuilder {
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_AcFragmentBuilder = "EXTRA_AcFragmentBuilder";

        private final Context mContext;
        private final String mPageTag;
        private AcFragmentBuilder<?> mAcFragmentBuilder;
        private boolean mFlagActivityNewTask;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        /** The builder must be Parcelable, as the pages' builders are. */
        public ABuilder setAcFragmentBuilderBuilder(AcFragmentBuilder<?> acFragmentBuilder) {
            mAcFragmentBuilder = acFragmentBuilder;
            return this;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = new Intent(mContext, AccessControlActivity.class);
            // Starting an activity from a context that is not an Activity needs the new-task flag,
            // so it is added then even when not asked for.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // The cast makes a builder that is not Parcelable fail here, before the activity
            // starts.
            intent.putExtra(EXTRA_AcFragmentBuilder, (Parcelable) mAcFragmentBuilder);
            mContext.startActivity(intent);
        }
    }
}
