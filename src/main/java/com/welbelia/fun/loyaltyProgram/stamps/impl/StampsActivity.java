/*
 * Hosts the stamps list, detail and home pages in one portrait activity. The static start methods
 * use ABuilder to pack a page tag and a parcelable fragment builder into an Intent. onCreate reads
 * the tag back to choose which builder to unparcel and display. The fragment on screen registers
 * itself through setCurrentFragment and is held weakly, so back presses and activity results reach
 * it first. The Observable variants launch through RxActivityResult, so the calling fragment gets
 * the result as a stream.
 */
package com.welbelia.fun.loyaltyProgram.stamps.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.loyaltyProgram.stamps.view.base.StampsBaseFragmentBuilder;
import com.welbelia.fun.loyaltyProgram.stamps.view.base.StampsTitleBarManager;
import com.welbelia.fun.loyaltyProgram.stamps.view.inter.StampsBaseView;
import com.welbelia.fun.loyaltyProgram.stamps.view.inter.StampsContainerView;
import com.welbelia.fun.loyaltyProgram.stamps.view.inter.StampsTitleBarView;
import com.welbelia.fun.loyaltyProgram.stamps.view.page.StampsDetailFragment;
import com.welbelia.fun.loyaltyProgram.stamps.view.page.StampsHomeFragment;
import com.welbelia.fun.loyaltyProgram.stamps.view.page.StampsMultiListFragment;
import com.welbelia.henderson.edenmanor.R;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class StampsActivity extends AppBaseActivity implements StampsContainerView {

    /**
     * closeCurrentPage compares the back stack against this value: with 1, a stack of 0 or 1
     * entries finishes the activity, while 2 or more pops one entry.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    /**
     * Filled in showFragmentUi from the intent extra whose key matches the page tag.
     */
    private StampsBaseFragmentBuilder mStampsFragmentBuilder;
    private StampsTitleBarManager mToolBarManager;
    /**
     * Held weakly so that this activity does not keep a replaced fragment alive. It stays null
     * until a fragment calls setCurrentFragment.
     */
    private WeakReference<StampsBaseView> mCurrentFragmentWeakRef;

    /**
     * Read from the intent in initData; it selects which builder extra showFragmentUi reads.
     */
    private String mPageTag;


    /**
     * 新括点列表
     */
    public static void startStampsListPage(Context context) {

        // The list builder needs no context or id, unlike the detail and home builders.
        StampsMultiListFragment.Builder stampsListFragmentBuilder = new StampsMultiListFragment.Builder();

        ABuilder builder = new ABuilder(context, StampsMultiListFragment.PAGE_TAG)
                .setStampsListFragmentBuilder(stampsListFragmentBuilder);

        builder.displayActivity();
    }

    /**
     * Builds the same intent as the method above but launches it through RxActivityResult on the
     * given fragment, so the result reaches that fragment's subscriber instead of
     * onActivityResult.
     */
    public static<T extends Fragment> Observable<Result<T>> startStampsListPage(Context context, T fragment) {
        StampsMultiListFragment.Builder stampsListFragmentBuilder = new StampsMultiListFragment.Builder();
        ABuilder builder = new ABuilder(context, StampsMultiListFragment.PAGE_TAG)
                .setStampsListFragmentBuilder(stampsListFragmentBuilder);
        Intent intent = builder.getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * 新括点详情
     */
    public static void startStampsDetailPage(Context context, String stampsId) {

        // The detail builder carries the stamps id that picks the item to show.
        StampsDetailFragment.Builder stampsDetailFragmentBuilder = new StampsDetailFragment.Builder(context, stampsId);

        ABuilder builder = new ABuilder(context, StampsDetailFragment.PAGE_TAG)
                .setStampsDetailFragmentBuilder(stampsDetailFragmentBuilder);

        builder.displayActivity();
    }

    /**
     * The context only decides the intent's target and whether NEW_TASK is added, while the
     * fragment receives the result.
     */
    public static<T extends Fragment> Observable<Result<T>> startStampsDetailPage(Context context, T fragment, String stampsId) {

        StampsDetailFragment.Builder stampsDetailFragmentBuilder = new StampsDetailFragment.Builder(context, stampsId);

        ABuilder builder = new ABuilder(context, StampsDetailFragment.PAGE_TAG)
                .setStampsDetailFragmentBuilder(stampsDetailFragmentBuilder);
        Intent intent = builder.getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * 新括点首页
     */
    public static void startStampsHomePage(Context context) {

        StampsHomeFragment.Builder stampsHomeFragmentBuilder = new StampsHomeFragment.Builder(context);

        ABuilder builder = new ABuilder(context, StampsHomeFragment.PAGE_TAG)
                .setStampsHomeFragmentBuilder(stampsHomeFragmentBuilder);

        builder.displayActivity();
    }

    public static<T extends Fragment> Observable<Result<T>> startStampsHomePage(Context context, T fragment) {

        StampsHomeFragment.Builder stampsHomeFragmentBuilder = new StampsHomeFragment.Builder(context);

        ABuilder builder = new ABuilder(context, StampsHomeFragment.PAGE_TAG)
                .setStampsHomeFragmentBuilder(stampsHomeFragmentBuilder);
        Intent intent = builder.getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If this activity is not at the root of its task and was started as the main launcher
        // entry, it finishes and returns before any layout is set. Any other non-root start is
        // only logged and then continues normally.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }

        // The layout must be set before initView looks up the toolbar and the view animator.
        // initData must run before afterViews, because showFragmentUi chooses the builder by the
        // page tag.
        setContentView(R.layout.stamps_activity_main);


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // get page tag
        initData();

        // init views
        initView();

        // main code
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // This is null when the extra is absent, and then none of the tag checks in showFragmentUi
        // match.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_stamps_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_stamps_activity_main);
    }

    /**
     * The toolbar's navigation button goes through onBackPressed, so the current fragment gets the
     * first chance to handle it, as it does for the system back key.
     */
    void afterViews() {
        mToolBarManager = new StampsTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // 第一个 Fragment 显示
        showFragmentUi();
    }

    public void showFragmentUi() {
        // Switches the animator to its child at index 1 before the fragment is shown.
        mViewAnimator.setDisplayedChild(1);

        // Each page tag maps to its own extra key, which ABuilder.getIntent wrote. Only the
        // builder for the matching tag is read.
        if (StampsMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mStampsFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_StampsListFragmentBuilder);
        }
        if (StampsDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mStampsFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_StampsDetailFragmentBuilder);
        }
        if (StampsHomeFragment.PAGE_TAG.equals(mPageTag)) {
            mStampsFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_StampsHomeFragmentBuilder);
        }

        // The unparcelled builder gets this activity as its context, clears the fragment stack,
        // and then displays its page.
        mStampsFragmentBuilder.setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        // A true result means the current fragment handled the back press, so the page stays open.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }


    public void closeCurrentPage() {
        // Finishing at the threshold avoids popping the last page and leaving the activity empty.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, and then the current fragment gets it.
        super.onActivityResult(requestCode, resultCode, data);

        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(StampsBaseView stampsBaseView) {
        // A new registration replaces the old one, so only the latest fragment receives back
        // presses and results.
        mCurrentFragmentWeakRef = new WeakReference<>(stampsBaseView);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // The reference is null before any registration, and get() can return null after the
        // fragment is collected. Either way, the result is dropped.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        // get next level fragment
        StampsBaseView stampsBaseView = mCurrentFragmentWeakRef.get();
        if (stampsBaseView != null) {
            stampsBaseView.onActivityResult(requestCode, resultCode, data);
        }
    }


    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            // get next level fragment
            StampsBaseView stampsBaseView = mCurrentFragmentWeakRef.get();
            if (stampsBaseView != null) {
                if (stampsBaseView.onBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void goBackPage(int backNumber) {
    }

    @Override
    public void pageBack() {
        // Unlike onBackPressed, this closes or pops without asking the current fragment first.
        closeCurrentPage();
    }

    @Override
    public StampsTitleBarView getStampsToolBarView() {
        // The title bar manager also serves as the title bar view that fragments use.
        return mToolBarManager;
    }

    @Override
    public void exitStampsModule() {
        // Starts MainActivity, and this method does not finish the current activity.
        MainActivity.start(this);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showStampsListPage(Context context, T fragment) {
        // Passes the caller's context rather than this activity, so that context decides whether
        // NEW_TASK is added.
        return startStampsListPage(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showStampsDetailPage(Context context, T fragment,
                                                                           String stampsId) {
        return startStampsDetailPage(context, fragment, stampsId);
    }


    /**
     * Collects a page tag and the builder for that page, then turns them into an Intent for
     * StampsActivity. displayActivity starts the intent directly, and the Observable starters take
     * it from getIntent.
     */
    public static class ABuilder {
        /**
         * showFragmentUi reads back these same keys, so a key change must be made in both places.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_StampsListFragmentBuilder = "EXTRA_StampsListFragmentBuilder";
        static final String EXTRA_StampsDetailFragmentBuilder = "EXTRA_StampsDetailFragmentBuilder";
        static final String EXTRA_StampsHomeFragmentBuilder = "EXTRA_StampsHomeFragmentBuilder";

        String mPageTag;
        private Context mContext;
        private StampsMultiListFragment.Builder mStampsListFragmentBuilder;
        private StampsDetailFragment.Builder mStampsDetailFragmentBuilder;
        private StampsHomeFragment.Builder mStampsHomeFragmentBuilder;
        private boolean mFlagActivityNewTask;

        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        /**
         * Adds NEW_TASK even when the context is an Activity.
         */
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, StampsActivity.class);
            // Starting an activity from a non-Activity context, such as the application context,
            // requires NEW_TASK on Android, so that case always gets the flag.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All three builder extras are written, and the ones never set are stored as null. The
            // receiver reads only the one that matches the page tag.
            intent.putExtra(EXTRA_StampsListFragmentBuilder, mStampsListFragmentBuilder);
            intent.putExtra(EXTRA_StampsDetailFragmentBuilder, mStampsDetailFragmentBuilder);
            intent.putExtra(EXTRA_StampsHomeFragmentBuilder, mStampsHomeFragmentBuilder);
            return intent;
        }

        ABuilder setStampsListFragmentBuilder(StampsMultiListFragment.Builder stampsListFragmentBuilder) {
            mStampsListFragmentBuilder = stampsListFragmentBuilder;
            return this;
        }

        ABuilder setStampsDetailFragmentBuilder(StampsDetailFragment.Builder stampsDetailFragmentBuilder) {
            mStampsDetailFragmentBuilder = stampsDetailFragmentBuilder;
            return this;
        }

        ABuilder setStampsHomeFragmentBuilder(StampsHomeFragment.Builder stampsHomeFragmentBuilder) {
            mStampsHomeFragmentBuilder = stampsHomeFragmentBuilder;
            return this;
        }

    }

}
