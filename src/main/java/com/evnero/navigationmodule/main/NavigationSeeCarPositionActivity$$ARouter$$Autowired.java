/*
 * Copies the destinationLat, destinationLng and destinationDes Intent extras into
 * NavigationSeeCarPositionActivity when ARouter.inject is called; the activity calls it before
 * super.onCreate so the values exist when it parses them.
 */
package com.evnero.navigationmodule.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NavigationSeeCarPositionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NavigationSeeCarPositionActivity substitute = (NavigationSeeCarPositionActivity)target;
    // A missing extra leaves its field null, which Double.valueOf in the activity does not accept.
    substitute.destinationLat = substitute.getIntent().getStringExtra("destinationLat");

    substitute.destinationLng = substitute.getIntent().getStringExtra("destinationLng");

    substitute.destinationDes = substitute.getIntent().getStringExtra("destinationDes");

  }
}
