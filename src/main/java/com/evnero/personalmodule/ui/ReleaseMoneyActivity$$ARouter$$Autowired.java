package com.evnero.personalmodule.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReleaseMoneyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReleaseMoneyActivity substitute = (ReleaseMoneyActivity)target;
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    substitute.occupyId = substitute.getIntent().getStringExtra("occupyId");
  }
}
