/*
 * Contract for the activity that hosts the complaint fragments. It combines the container,
 * bad-authority, app-page and feedback-user views, and adds tracking of the current fragment and
 * access to the title bar.
 */
package com.welbelia.fun.feedback.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerAppView;
import com.welbelia.fun.feedback.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.R;

/**
 * @描述 投诉的容器view -->
 */
public interface MalfunctionContainerView extends CaBaseContainerView,
        UserBadAuthorityView<UserInterface>,
        AppPageContainerAppView,
        FeedbackUserView {

    /**
     * Format text with one %s for the activity name, stating that a hosting activity must extend
     * FragmentActivity and implement this interface.
     */
    public static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity:%s必须:①继承自FragmentActivity，②且实现MalfunctionContainerView接口";
    /**
     * Layout id of the frame that holds the fragments; fields in an interface are implicitly
     * static and final.
     */
    static final int mContainerResID = R.id.container_fl_malfunction_activity_main;


    /**
     * Receives the fragment that is now being shown in the container.
     */
    void setCurrentFragment(MalfunctionBaseFragment fragment);

    MalfunctionTitleBarView getMalfunctionToolBarView();
}
