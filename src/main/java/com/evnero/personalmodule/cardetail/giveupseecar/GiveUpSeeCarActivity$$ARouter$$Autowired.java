/*
 * Fills the give-up screen's routed fields from its launching intent during ARouter injection. The
 * type extra falls back to the field's current value when absent, while occupyId becomes null if
 * the intent lacks that key.
 */
package com.evnero.personalmodule.cardetail.giveupseecar;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GiveUpSeeCarActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GiveUpSeeCarActivity substitute = (GiveUpSeeCarActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.occupyId = substitute.getIntent().getStringExtra("occupyId");
  }
}
