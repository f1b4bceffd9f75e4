/*
 * Copies the isLogin boolean extra from the launching intent into the UiGuidePageSix activity
 * passed to inject.
 */
package com.solrino.buyerphone.auction6.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UiGuidePageSix$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UiGuidePageSix substitute = (UiGuidePageSix)target;
    // The field's current value is the default, so a missing extra leaves isLogin as it was, which
    // is false unless set earlier.
    substitute.isLogin = substitute.getIntent().getBooleanExtra("isLogin", substitute.isLogin);
  }
}
