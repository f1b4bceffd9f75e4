/*
 * Fills the activity's orderId and occupyId fields from same-named string extras of its launching
 * intent when ARouter calls inject with the activity as target; a missing extra leaves that field
 * null.
 */
package com.evnero.personalmodule.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TransferVoucherActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TransferVoucherActivity substitute = (TransferVoucherActivity)target;
    substitute.occupyId = substitute.getIntent().getStringExtra("occupyId");
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
  }
}
