package com.welbelia.basic.fun.main.view.base;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * The router's injector of MainActivity's @Autowired field, in the form the router's annotation
 * processor gives it (the build runs no such processor): the page name comes from the extra of
 * the same name, and stays as it is when there is none.
 */
public class MainActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    MainActivity substitute = (MainActivity)target;
    substitute.mRouter_PageName = substitute.getIntent().getExtras() == null ? substitute.mRouter_PageName : substitute.getIntent().getExtras().getString("mRouter_PageName", substitute.mRouter_PageName);
  }
}
