package car.wuba.saas.hybrid.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        HBActivity.goHBActivityForResult(top, JSON.toJSONString(HBActivity.generatePageJumpBean(
                "https://h5.example/car/list.html", "车源", null, 3, null)));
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
}
