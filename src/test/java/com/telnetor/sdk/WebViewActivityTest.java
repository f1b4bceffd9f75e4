package com.telnetor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import air.com.wuba.cardealertong.App;

/** The payment SDK's web page, opened by its own intent: the center's return address closes it with the pay id. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void theReturnAddressHandsThePayIdBack() {
        Intent intent = new Intent(App.getApp(), WebViewActivity.class).putExtra("tag", "pay")
                .putExtra("data", "orderId=o1").putExtra("cookie", "PPU=dealer");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView page = screen.findViewById(R.id.webView);
        assertEquals("pay?orderId=o1", shadowOf(page).getLastLoadedUrl());

        boolean taken = shadowOf(page).getWebViewClient()
                .shouldOverrideUrlLoading(page, "http://paycenter.example/payservice/apppayreturn?pay_id=P7&status=1");

        assertTrue(taken);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("P7", result.getStringExtra("payId"));
        assertEquals(-1, result.getIntExtra("result", 0));
    }
}
