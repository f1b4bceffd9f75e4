/*
 * Fills SeeCarConfirmActivity's @Autowired fields from the intent extras that share their names.
 * It runs when the activity calls ARouter.getInstance().inject(this) in onCreate, which must
 * happen before the views, tips and countdown read these fields.
 */
package com.evnero.personalmodule.cardetail.seecarconfirm;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SeeCarConfirmActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a SeeCarConfirmActivity; any other object makes this cast throw
    // ClassCastException.
    SeeCarConfirmActivity substitute = (SeeCarConfirmActivity)target;
    substitute.occupyId = substitute.getIntent().getStringExtra("occupyId");
    substitute.bookingCarAddress = substitute.getIntent().getStringExtra("bookingCarAddress");
    substitute.carSimpleDes = substitute.getIntent().getStringExtra("carSimpleDes");
    substitute.phoneNumber = substitute.getIntent().getStringExtra("phoneNumber");
    // A missing "expire" extra keeps the field's current value, which is the int default 0 unless
    // something set it earlier.
    substitute.expire = substitute.getIntent().getIntExtra("expire", substitute.expire);
  }
}
