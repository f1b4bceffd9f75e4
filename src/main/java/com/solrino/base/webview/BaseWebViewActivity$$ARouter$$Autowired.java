/*
 * Copies the intent extras url, title, canGoBack and interceptUrl into the public fields of the
 * same names on a BaseWebViewActivity. The activity triggers this through ARouter's inject at the
 * start of onCreate, before anything reads those fields.
 */
package com.solrino.base.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BaseWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a BaseWebViewActivity, or this cast throws ClassCastException.
    BaseWebViewActivity substitute = (BaseWebViewActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.title = substitute.getIntent().getStringExtra("title");
    // A missing extra keeps the field's current value. The field starts out false, so going back
    // through page history is off unless the caller asks for it.
    substitute.canGoBack = substitute.getIntent().getBooleanExtra("canGoBack", substitute.canGoBack);
    substitute.interceptUrl = substitute.getIntent().getStringExtra("interceptUrl");
  }
}
