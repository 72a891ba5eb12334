/*
 * Connects MainActivity's view fields to the views in its layout, and clears them again. bind
 * looks up each id in the source with findRequiredView, casts the view to the field's type with
 * castView, and stores it on the target. unbind sets the same eleven fields back to null. bind
 * must run after the layout has been set, because every lookup here is required rather than
 * optional.
 */
package com.welbelia.basic.fun.main.view.base;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.weather.view.page.WeatherWrapperCv;
import com.welbelia.henderson.edenmanor.R;

/**
 * The binder is typed on T, so the one binder serves MainActivity and any subclass of it. The
 * fields it writes are package-private in MainActivity, which is why this class has to sit in the
 * same package.
 */
public class MainActivity$$ViewBinder<T extends com.welbelia.basic.fun.main.view.base.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string sent with each id names the target field, so a failed lookup or a
    // wrong cast can report which field it was for.
    view = finder.findRequiredView(source, R.id.drawerLayout_main_activity_main, "field 'mDrawerLayout'");
    target.mDrawerLayout = (DrawerLayout) finder.castView(view, R.id.drawerLayout_main_activity_main, "field 'mDrawerLayout'");
    // Unlike the others, this id is read from the lease module's R class, so the layout must
    // contain the home container under that module's resource id.
    view = finder.findRequiredView(source, com.welbelia.fun.lease.impl.R.id.homeRl_main_layout_home, "field 'mHomeRl'");
    target.mHomeRl = (RelativeLayout) finder.castView(view, com.welbelia.fun.lease.impl.R.id.homeRl_main_layout_home, "field 'mHomeRl'");
    view = finder.findRequiredView(source, R.id.PullMenuBtn_main_layout_home, "field 'mPullMenuBtn'");
    target.mPullMenuBtn = (ImageView) finder.castView(view, R.id.PullMenuBtn_main_layout_home, "field 'mPullMenuBtn'");
    view = finder.findRequiredView(source, R.id.CicMemberBtn_main_layout_home, "field 'mCicMemberDetailBtn'");
    target.mCicMemberDetailBtn = (ImageView) finder.castView(view, R.id.CicMemberBtn_main_layout_home, "field 'mCicMemberDetailBtn'");
    view = finder.findRequiredView(source, R.id.InboxMsgRl_main_fragment_home, "field 'mInboxMsgLl'");
    target.mInboxMsgLl = (RelativeLayout) finder.castView(view, R.id.InboxMsgRl_main_fragment_home, "field 'mInboxMsgLl'");
    view = finder.findRequiredView(source, R.id.InboxMsgTv_main_fragment_home, "field 'mInboxMsgTv'");
    target.mInboxMsgTv = (TextView) finder.castView(view, R.id.InboxMsgTv_main_fragment_home, "field 'mInboxMsgTv'");
    view = finder.findRequiredView(source, R.id.userAvatarIv_main_fragment_left_menu, "field 'mUserAvatarIv'");
    target.mUserAvatarIv = (ImageView) finder.castView(view, R.id.userAvatarIv_main_fragment_left_menu, "field 'mUserAvatarIv'");
    view = finder.findRequiredView(source, R.id.userNameTv_main_fragment_left_menu, "field 'mUserNameTv'");
    target.mUserNameTv = (TextView) finder.castView(view, R.id.userNameTv_main_fragment_left_menu, "field 'mUserNameTv'");
    view = finder.findRequiredView(source, R.id.access_Btn_main_layout_home, "field 'mAccessBtn'");
    target.mAccessBtn = (ImageView) finder.castView(view, R.id.access_Btn_main_layout_home, "field 'mAccessBtn'");
    view = finder.findRequiredView(source, R.id.logoutTv_main_fragment_left_menu, "field 'mLogout'");
    target.mLogout = (TextView) finder.castView(view, R.id.logoutTv_main_fragment_left_menu, "field 'mLogout'");
    view = finder.findRequiredView(source, R.id.WeatherWrapperCv_main_fragment_home_4_the_icon, "field 'mWeatherWrapperCv'");
    // The weather card is cast to the project's own WeatherWrapperCv type, so the layout must
    // declare that custom view, not a plain container.
    target.mWeatherWrapperCv = (WeatherWrapperCv) finder.castView(view, R.id.WeatherWrapperCv_main_fragment_home_4_the_icon, "field 'mWeatherWrapperCv'");
  }

  @Override
  public void unbind(T target) {
    // Drops every reference that bind set, so the target holds no views after this. Its view
    // fields read null until bind runs again.
    target.mDrawerLayout = null;
    target.mHomeRl = null;
    target.mPullMenuBtn = null;
    target.mCicMemberDetailBtn = null;
    target.mInboxMsgLl = null;
    target.mInboxMsgTv = null;
    target.mUserAvatarIv = null;
    target.mUserNameTv = null;
    target.mAccessBtn = null;
    target.mLogout = null;
    target.mWeatherWrapperCv = null;
  }
}
