package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * The follow-up list activity's title bar as its pages see it. The setters return the bar, so
 * calls can be chained.
 */
public interface FulTitleBarView {

    Toolbar getToolbar();

    TextView getTitleView();

    void showToolBarView();

    void dismissToolBarView();

    FulTitleBarView setTitle(int title);

    FulTitleBarView clickTitle(View.OnClickListener onClickListener);

    FulTitleBarView setSubmitEnable(boolean enable);

    FulTitleBarView showGuidancePage(boolean show);

    FulTitleBarView clickGuidancePage(View.OnClickListener onClickListener);

    FulTitleBarView showFloorPlan(boolean show);

    FulTitleBarView clickFloorPlan(View.OnClickListener onClickListener);
}
