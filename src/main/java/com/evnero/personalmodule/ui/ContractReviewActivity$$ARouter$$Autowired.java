package com.evnero.personalmodule.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContractReviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContractReviewActivity substitute = (ContractReviewActivity)target;
    substitute.status = substitute.getIntent().getIntExtra("status", substitute.status);
    substitute.occupyId = substitute.getIntent().getStringExtra("occupyId");
    substitute.publishId = substitute.getIntent().getStringExtra("publishId");
    substitute.auctionName = substitute.getIntent().getStringExtra("auctionName");
  }
}
