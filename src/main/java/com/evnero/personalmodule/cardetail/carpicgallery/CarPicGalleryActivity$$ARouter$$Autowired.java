/*
 * Fills the gallery activity's routed fields from its launching intent when ARouter injection
 * runs. The picture list is read as a serializable extra and cast, while the label flag and start
 * index keep their current field values when the intent lacks those keys.
 */
package com.evnero.personalmodule.cardetail.carpicgallery;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class CarPicGalleryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarPicGalleryActivity substitute = (CarPicGalleryActivity)target;
    substitute.picUrls = (ArrayList<String>)substitute.getIntent().getSerializableExtra("picUrls");
    substitute.isShowPicIndex = substitute.getIntent().getBooleanExtra("isShowPicIndex", substitute.isShowPicIndex);
    substitute.mIndex = substitute.getIntent().getIntExtra("mIndex", substitute.mIndex);
  }
}
