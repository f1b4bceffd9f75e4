/*
 * Copies the launch intent's extras into CommonWebViewActivity's @Autowired fields when
 * ARouter.inject runs, reading url, title, downloadSignUrl and isPersonalCar.
 */
package com.evnero.personalmodule.commonui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonWebViewActivity substitute = (CommonWebViewActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.downloadSignUrl = substitute.getIntent().getStringExtra("downloadSignUrl");
    // A missing isPersonalCar extra keeps the field's current value, false by default. Missing
    // string extras become null.
    substitute.personalCar = substitute.getIntent().getBooleanExtra("isPersonalCar", substitute.personalCar);
  }
}
