package com.evnero.personalmodule.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.personalmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The pick-car module's web page ("/Personal/CommonWebViewActivity"): a contract or rules page with its title. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {
    private Application app;

    @Before
    public void startRouter() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignIn.dealer("42", "dealer42", "13800000000");
    }

    private CommonWebViewActivity open(String downloadSignUrl) {
        ARouter.getInstance().build("/Personal/CommonWebViewActivity")
                .withString("url", "https://auction-h5.example/contract?o=7").withString("title", "电子合同")
                .withString("downloadSignUrl", downloadSignUrl).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void showsThePageItIsOpenedWithUnderItsTitle() {
        CommonWebViewActivity page = open("contract.pdf");
        WebView web = page.findViewById(R.id.ui_personal_web_view);
        assertEquals("https://auction-h5.example/contract?o=7", shadowOf(web).getLastLoadedUrl());
        assertEquals("电子合同", ((TextView) page.findViewById(com.solrino.base.R.id.common_title_middle_tv)).getText().toString());

        // a download address that is no web address is refused
        View download = page.findViewById(com.solrino.base.R.id.common_title_right_tv);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        assertEquals("合同下载地址不合法", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhoneLinkDialsAndALoadErrorOffersAReload() {
        CommonWebViewActivity page = open(null);
        assertEquals(View.GONE, page.findViewById(com.solrino.base.R.id.common_title_right_tv).getVisibility());
        WebView web = page.findViewById(R.id.ui_personal_web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "tel:13900000000"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals("tel:13900000000", dial.getData().toString());

        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no network", "https://auction-h5.example/contract?o=7");
        View error = page.findViewById(R.id.ui_network_error_tips);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        error.performClick();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }
}
