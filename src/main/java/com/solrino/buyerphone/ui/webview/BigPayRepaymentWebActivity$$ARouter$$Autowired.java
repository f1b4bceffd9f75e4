/*
 * Fills a BigPayRepaymentWebActivity from its launching Intent. inject assigns the string extras
 * "url", "successUrl" and "title" to the same-named public fields, leaving null for any extra that
 * is absent, after looking up ARouter's SerializationService.
 */
package com.solrino.buyerphone.ui.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BigPayRepaymentWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BigPayRepaymentWebActivity substitute = (BigPayRepaymentWebActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.successUrl = substitute.getIntent().getStringExtra("successUrl");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
