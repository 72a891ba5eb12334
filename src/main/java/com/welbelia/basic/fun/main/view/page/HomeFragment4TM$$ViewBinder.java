/*
 * Binds the four view fields of HomeFragment4TM for ButterKnife: bind looks up each view by
 * resource id in the given source and stores it on the target, and unbind sets the same fields
 * back to null so the fragment stops holding views from a torn-down layout.
 */
package com.welbelia.basic.fun.main.view.page;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welbelia.henderson.edenmanor.R;

public class HomeFragment4TM$$ViewBinder<T extends com.welbelia.basic.fun.main.view.page.HomeFragment4TM>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails when the id is absent from source, so any layout bound here must
    // contain all four ids; castView then checks the found view against the field's type.
    target.mConstraintLayout = ((ConstraintLayout)finder.castView((View)finder.findRequiredView(source, R.id.constraint, "field 'mConstraintLayout'"), R.id.constraint, "field 'mConstraintLayout'"));
    target.MenuSwitchIv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.MenuSwitchIv, "field 'MenuSwitchIv'"), R.id.MenuSwitchIv, "field 'MenuSwitchIv'"));
    target.mMenuBg = ((View)finder.findRequiredView(source, R.id.menu_bg, "field 'mMenuBg'"));
    target.mBgIv = ((View)finder.findRequiredView(source, R.id.bgIv_main_fragment_home_menu, "field 'mBgIv'"));
  }

  @Override
  public void unbind(T target)
  {
    target.mConstraintLayout = null;
    target.MenuSwitchIv = null;
    target.mMenuBg = null;
    target.mBgIv = null;
  }
}
