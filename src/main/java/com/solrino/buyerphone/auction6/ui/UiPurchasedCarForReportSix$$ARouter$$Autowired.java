/*
 * Copies six intent extras into the public fields of a UiPurchasedCarForReportSix activity,
 * reading key auctionId into publishId and orderserial into orderSerial, and the rest under their
 * field names.
 */
package com.solrino.buyerphone.auction6.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UiPurchasedCarForReportSix$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UiPurchasedCarForReportSix substitute = (UiPurchasedCarForReportSix)target;
    // String extras get no default here, so a missing key sets the field to null.
    substitute.publishId = substitute.getIntent().getStringExtra("auctionId");
    // Only showType passes its current value as the default, so it keeps that value when the extra
    // is absent.
    substitute.showType = substitute.getIntent().getIntExtra("showType", substitute.showType);
    substitute.orderSerial = substitute.getIntent().getStringExtra("orderserial");
    substitute.carSourceId = substitute.getIntent().getStringExtra("carSourceId");
    substitute.carPicture = substitute.getIntent().getStringExtra("carPicture");
    substitute.carName = substitute.getIntent().getStringExtra("carName");
  }
}
