/*
 * Copies the int stored under "sourceFrom" in the target's arguments Bundle into its public
 * sourceFrom field when the router calls inject. The target must be a UXPickCarPersonalFragment
 * whose arguments are set.
 */
package com.evnero.personalmodule.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UXPickCarPersonalFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UXPickCarPersonalFragment substitute = (UXPickCarPersonalFragment)target;
    substitute.sourceFrom = substitute.getArguments().getInt("sourceFrom");
  }
}
