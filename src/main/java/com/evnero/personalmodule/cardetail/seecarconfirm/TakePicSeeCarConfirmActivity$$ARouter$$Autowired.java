/*
 * Fills TakePicSeeCarConfirmActivity's three @Autowired string fields from the intent extras of
 * the same names. It runs when the activity calls ARouter.getInstance().inject(this) at the start
 * of onCreate, before initViews reads the fields.
 */
package com.evnero.personalmodule.cardetail.seecarconfirm;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TakePicSeeCarConfirmActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TakePicSeeCarConfirmActivity substitute = (TakePicSeeCarConfirmActivity)target;
    // Absent extras leave these fields null, and initViews then keeps the layout's default texts.
    substitute.bookingCarAddress = substitute.getIntent().getStringExtra("bookingCarAddress");
    substitute.carSimpleDes = substitute.getIntent().getStringExtra("carSimpleDes");
    substitute.occupyId = substitute.getIntent().getStringExtra("occupyId");
  }
}
