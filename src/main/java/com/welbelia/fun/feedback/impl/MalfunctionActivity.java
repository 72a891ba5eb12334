package com.welbelia.fun.feedback.impl;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.feedback.model.bean.FeedbackUserInterface;
import com.welbelia.fun.feedback.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.feedback.view.base.MalfunctionToolBarManager;
import com.welbelia.fun.feedback.view.inter.MalfunctionContainerView;
import com.welbelia.fun.feedback.view.inter.MalfunctionTitleBarView;
import com.welbelia.fun.feedback.view.page.MalfunctionListFragment;
import com.welbelia.fun.feedback.view.page.editor.MalfunctionEditor1Fragment;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.functions.Func1;

/**
 * One host activity for every page of the repair feedback module. It is opened by an app-page URL
 * (its intent data): {@link #PAGE_MALFUNCTION_LIST} shows the user's records,
 * {@link #PAGE_NEW_MALFUNCTION} a new feedback.
 */
public class MalfunctionActivity extends AppBaseActivity implements MalfunctionContainerView {

    public static final String PAGE_MALFUNCTION_LIST = "wheelockFollowUpList/malfunctionList";
    public static final String PAGE_NEW_MALFUNCTION = "feedback/newMalfunction";

    /**
     * Back-stack size at or below which leaving a page finishes the activity instead of popping a
     * fragment.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    private MalfunctionToolBarManager mToolBarManager;
    private WeakReference<MalfunctionBaseFragment> mCurrentFragmentWeakRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_feedback_activity_main);
        mToolBarManager = new MalfunctionToolBarManager(this, toolbar).init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A recreated activity gets its pages back from the fragment manager.
        if (savedInstanceState == null) {
            showFragmentUi();
        }
    }

    private void showFragmentUi() {
        String page = AppPageStarterPresenter.getPagePath(getIntent().getDataString());
        if (PAGE_NEW_MALFUNCTION.equals(page)) {
            MalfunctionEditor1Fragment.Builder.newAdditionInstance(this).display();
        } else {
            new MalfunctionListFragment.Builder(this).display();
        }
    }

    @Override
    public void onBackPressed() {
        // The current page gets the first chance. If it takes back, no page is closed.
        MalfunctionBaseFragment fragment = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        pageBack();
    }

    @Override
    public void pageBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            // Not immediate: a page may go back while the fragment manager is still showing it.
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void setCurrentFragment(MalfunctionBaseFragment fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    @Override
    public MalfunctionTitleBarView getMalfunctionToolBarView() {
        return mToolBarManager;
    }

    /**
     * The app's user is the feedback user: the login is the app's own.
     */
    @Override
    public Observable<FeedbackUserInterface> showFeedUserLoginUiAction() {
        return showUserLoginUiAction().map(new Func1<UserInterface, FeedbackUserInterface>() {
            @Override
            public FeedbackUserInterface call(UserInterface user) {
                return (FeedbackUserInterface) user;
            }
        });
    }
}
