package com.solrino.base.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrino.base.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    /** The auction module's start (WubaAuction.init) sets up the router before its pages open. */
    @Before
    public void initRouter() throws Exception {
        SignIn.dealer("42", "dealer42", "13800000000");
    }

    /** The extras ARouter's Autowired helper reads, as a "/Base/CommonWebViewActivity" jump sets them. */
    private static ActivityController<BaseWebViewActivity> open(String title, String url, boolean canGoBack, String interceptUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class)
                .putExtra("title", title)
                .putExtra("url", url)
                .putExtra("canGoBack", canGoBack)
                .putExtra("interceptUrl", interceptUrl);
        return Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup();
    }

    private static WebResourceRequest request(boolean forMainFrame) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse("https://auction-h5.example/sign/frame");
            }

            @Override
            public boolean isForMainFrame() {
                return forMainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void showsTheTitleAndLoadsTheUrl() {
        BaseWebViewActivity activity = open("交易规则", "https://auction-h5.example/rules", false, null).get();

        TextView title = activity.findViewById(R.id.common_title_middle_tv);
        assertEquals("交易规则", title.getText().toString());
        WebView webView = activity.findViewById(R.id.id_webview);
        assertEquals("https://auction-h5.example/rules", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void interceptedUrlIsNotLoadedAndTelOpensTheDialer() {
        BaseWebViewActivity activity = open("签约", "https://auction-h5.example/sign", false, "/sign/done").get();
        WebView webView = activity.findViewById(R.id.id_webview);

        assertTrue(shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "https://auction-h5.example/sign/done?id=3"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:4001234567"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:4001234567"), dial.getData());
    }

    @Test
    public void loadErrorShowsTheRetryViewWhichReloads() {
        BaseWebViewActivity activity = open("签约", "https://auction-h5.example/sign", false, null).get();
        WebView webView = activity.findViewById(R.id.id_webview);
        View noNet = activity.findViewById(R.id.id_no_net_layout);

        webView.loadUrl("https://auction-h5.example/sign/step2");
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request(false), null);
        assertEquals(View.GONE, noNet.getVisibility());
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request(true), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        assertEquals(View.VISIBLE, noNet.getVisibility());

        noNet.performClick();
        assertEquals(View.GONE, noNet.getVisibility());
        assertEquals("https://auction-h5.example/sign", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backClosesThePageUnlessItMayGoBackInTheWebView() {
        BaseWebViewActivity closing = open("规则", "https://auction-h5.example/a", false, null).get();
        closing.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(closing.isFinishing());

        BaseWebViewActivity browsing = open("规则", "https://auction-h5.example/a", true, null).get();
        WebView webView = browsing.findViewById(R.id.id_webview);
        shadowOf(webView).setCanGoBack(true);
        browsing.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(browsing.isFinishing());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }
}
