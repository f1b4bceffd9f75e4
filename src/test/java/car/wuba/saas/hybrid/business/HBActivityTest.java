package car.wuba.saas.hybrid.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import car.wuba.saas.tools.AndroidUtil;

/**
 * The app's web page: opened the way the app opens it, it loads the page's address, and a call
 * the page makes by the app's scheme (wubacst://) is answered into the page by its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class HBActivityTest {

    private static HBActivity open() {
        return open("https://h5.example/car/list.html");
    }

    private static HBActivity open(String url) {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        HBActivity.goHBActivityForResult(top, JSON.toJSONString(HBActivity.generatePageJumpBean(
                url, "车源", null, 3, null)));
        Intent started = shadowOf(top).getNextStartedActivityForResult().intent;
        HBActivity page = Robolectric.buildActivity(HBActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void thePageLoadsAndItsCallIsAnswered() {
        HBActivity page = open();
        WebView webView = page.getCrazyWebView().getRealWebView();
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://h5.example/car/list.html"));

        shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView,
                "wubacst://jumppage/CSTNativeFunctionDeviceAppInfo?query=%7B%22callback%22%3A%22onDevice%22%7D");
        ShadowLooper.idleMainLooper();

        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:onDevice({"));
        JSONObject info = JSON.parseObject(answer.substring("javascript:onDevice(".length(), answer.length() - 1));
        assertEquals("Android", info.getString("os"));
        assertEquals(AndroidUtil.getAppVersionName(page), info.getString("appv"));
    }

    /** what the page keeps (dataHandle POST) goes back to the opener when back closes a page with no history */
    @Test
    public void backClosesThePageAndHandsItsValuesToTheOpener() {
        HBActivity page = open();
        WebView webView = page.getCrazyWebView().getRealWebView();
        shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, "wubacst://jumppage/dataHandle?query="
                + Uri.encode("{\"type\":\"POST\",\"dataKey\":\"carId\",\"data\":\"778\"}"));
        ShadowLooper.idleMainLooper();

        page.onBackPressed();

        assertTrue(page.isFinishing());
        assertEquals(112, shadowOf(page).getResultCode());
        JSONObject values = JSON.parseObject(shadowOf(page).getResultIntent().getStringExtra("ToWebParam"));
        assertEquals("778", values.getString("carId"));
    }

    private static boolean hasUid(String url) {
        String cookies = CookieManager.getInstance().getCookie(url);
        return cookies != null && cookies.contains("uid=");
    }

    /** the app's cookies go to a page of its own domain only, not to another host that merely has "58" in its name */
    @Test
    public void cookiesAreSetForTheAppsOwnDomainOnly() {
        open("https://shop58.example/car/list.html");
        assertFalse(hasUid("https://shop58.example/car/list.html"));

        HBActivity page = open("https://m.cars.example/car/list.html");
        assertTrue(hasUid("https://m.cars.example/car/list.html"));
        WebView webView = page.getCrazyWebView().getRealWebView();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://bbs58.example/topic.html");
        ShadowLooper.idleMainLooper();
        assertFalse(hasUid("https://bbs58.example/topic.html"));
    }

    /** a page whose certificate is not trusted is not loaded, whichever button of the notice the user taps */
    @Test
    public void aCertificateErrorCancelsThePageLoad() {
        HBActivity page = open();
        WebView webView = page.getCrazyWebView().getRealWebView();
        final List<String> answers = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("h5.example", "ca.example", new Date(), new Date()), "https://h5.example/car/list.html"));
        ShadowLooper.idleMainLooper();

        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[cancel]", answers.toString());
    }
}
