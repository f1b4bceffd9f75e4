/*
 * Copies four string extras from the launch Intent, under occupyId, publishId, auctionName and
 * signUrl, into the same-named public fields of the ContractActivity passed as target. A missing
 * extra leaves its field null.
 */
package com.evnero.personalmodule.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContractActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContractActivity substitute = (ContractActivity)target;
    substitute.occupyId = substitute.getIntent().getStringExtra("occupyId");
    substitute.publishId = substitute.getIntent().getStringExtra("publishId");
    substitute.auctionName = substitute.getIntent().getStringExtra("auctionName");
    substitute.signUrl = substitute.getIntent().getStringExtra("signUrl");
  }
}
