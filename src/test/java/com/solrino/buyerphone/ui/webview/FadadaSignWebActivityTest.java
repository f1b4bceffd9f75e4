package com.solrino.buyerphone.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.buyerphone.bean.FinishBigPayEvent;
import com.solrino.buyerphone.ui.UiBigPayResult;
import com.solrino.library.util.X5WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;


/** The contract signing page ("/App/FadadaSign"), opened by its route with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class FadadaSignWebActivityTest {
    private boolean finished;

    @Subscribe
    public void onFinish(FinishBigPayEvent event) {
        finished = true;
    }

    @Test
    public void theResultAddressEndsTheSigningAndOpensTheResultWithTheOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        ARouter.getInstance().build("/App/FadadaSign").withString("url", "https://sign.example/contract?order=YX-2")
                .withString("resultUrl", "https://sign.example/done").withString("title", "签署合同")
                .withString("lastReplayDate", "2026-12-30").withString("up_order_sn", "YX-2").navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FadadaSignWebActivity.class.getName(), started.getComponent().getClassName());
        FadadaSignWebActivity page = Robolectric.buildActivity(FadadaSignWebActivity.class, started).setup().get();
        X5WebView web = page.findViewById(com.evnero.personalmodule.R.id.id_common_web_wv);
        assertEquals("https://sign.example/contract?order=YX-2", shadowOf(web).getLastLoadedUrl());

        EventBus.getDefault().register(this);
        try {
            // another address stays in the page; the result address hands on to the result screen
            assertTrue(!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://sign.example/step2"));
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://sign.example/done"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(finished);
        assertTrue(page.isFinishing());
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(UiBigPayResult.class.getName(), result.getComponent().getClassName());
        assertEquals("YX-2", result.getStringExtra("up_order_sn"));
        assertEquals("2026-12-30", result.getStringExtra("lastReplayDate"));
    }
}
