/*
 * Fills NavigationActivity's three destination fields from its launching Intent when
 * ARouter.inject runs, so the activity must call inject before it reads them.
 */
package com.evnero.navigationmodule.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NavigationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NavigationActivity substitute = (NavigationActivity)target;
    // getStringExtra yields null for a missing extra; the activity later parses these fields with
    // Double.valueOf, which then throws.
    substitute.destinationLat = substitute.getIntent().getStringExtra("destinationLat");

    substitute.destinationLng = substitute.getIntent().getStringExtra("destinationLng");

    substitute.destinationDes = substitute.getIntent().getStringExtra("destinationDes");

  }
}
