/*
 * When ARouter injects a SignWebActivity, copies the url, title and successUrl string extras of
 * its launching intent into the same-named fields; a missing extra leaves that field null.
 */
package com.solrino.base.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SignWebActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SignWebActivity substitute = (SignWebActivity) target;
        substitute.url = substitute.getIntent().getStringExtra("url");
        substitute.title = substitute.getIntent().getStringExtra("title");
        substitute.successUrl = substitute.getIntent().getStringExtra("successUrl");
    }
}
