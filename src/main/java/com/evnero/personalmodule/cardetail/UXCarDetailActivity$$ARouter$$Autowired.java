/*
 * Copies the launching Intent's extras into the matching fields of UXCarDetailActivity when
 * ARouter injects it. Absent string extras become null, while boolean and int extras fall back to
 * the field's current value, so a missing extra keeps the field's declared default.
 */
package com.evnero.personalmodule.cardetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UXCarDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UXCarDetailActivity substitute = (UXCarDetailActivity)target;
    substitute.publishId = substitute.getIntent().getStringExtra("publishId");
    substitute.carId = substitute.getIntent().getStringExtra("carId");
    substitute.occupyId = substitute.getIntent().getStringExtra("occupyId");
    substitute.isVipUser = substitute.getIntent().getBooleanExtra("isVipUser", substitute.isVipUser);
    substitute.fromWhere = substitute.getIntent().getIntExtra("fromWhere", substitute.fromWhere);
    substitute.tabIndex = substitute.getIntent().getIntExtra("tabIndex", substitute.tabIndex);
    // The key differs from the field name because the field's Autowired annotation names this key
    // explicitly.
    substitute.openPersonalBusiness = substitute.getIntent().getBooleanExtra("whether_to_open_personal_business", substitute.openPersonalBusiness);
    substitute.dealerLevel = substitute.getIntent().getStringExtra("dealerLevel");
  }
}
