/*
 * Copies the launch Intent's extras into the public fields of the CarOwnerInfoActivity passed as
 * target: occupyId, publishId and auctionName from same-named string extras, and carOwnerInfo from
 * the Parcelable under "mBean". A missing extra leaves its field null, and a target of any other
 * type makes the cast throw.
 */
package com.evnero.personalmodule.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarOwnerInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarOwnerInfoActivity substitute = (CarOwnerInfoActivity)target;
    substitute.occupyId = substitute.getIntent().getStringExtra("occupyId");
    substitute.publishId = substitute.getIntent().getStringExtra("publishId");
    substitute.auctionName = substitute.getIntent().getStringExtra("auctionName");
    substitute.carOwnerInfo = substitute.getIntent().getParcelableExtra("mBean");
  }
}
