/*
 * Fills a FadadaSignWebActivity from its launching Intent. inject copies the string extras "url",
 * "resultUrl", "title", "lastReplayDate" and "up_order_sn" into the same-named public fields,
 * leaving null where an extra is missing, after looking up ARouter's SerializationService.
 */
package com.solrino.buyerphone.ui.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FadadaSignWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FadadaSignWebActivity substitute = (FadadaSignWebActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.resultUrl = substitute.getIntent().getStringExtra("resultUrl");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.lastReplayDate = substitute.getIntent().getStringExtra("lastReplayDate");
    substitute.up_order_sn = substitute.getIntent().getStringExtra("up_order_sn");
  }
}
