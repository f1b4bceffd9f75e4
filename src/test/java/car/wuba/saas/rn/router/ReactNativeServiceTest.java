package car.wuba.saas.rn.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import com.alibaba.fastjson.JSON;

import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.rn.CSTReact1Activity;
import car.wuba.saas.rn.model.ToRNJumpParamBean;

/**
 * A web page opens a React Native page (/RNPage): the router's RN service starts the RN screen for
 * a result with the bundle and its parameter, and what the RN page hands back reaches the web
 * page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeServiceTest {

    @Test
    public void aWebPageOpensAnRNPageAndHearsItsAnswer() {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        HBActivity.goHBActivityForResult(top, JSON.toJSONString(HBActivity.generatePageJumpBean(
                "https://h5.example/car/list.html", "车源", null, 3, null)));
        HBActivity page = Robolectric.buildActivity(HBActivity.class,
                shadowOf(top).getNextStartedActivityForResult().intent).setup().get();
        ShadowLooper.idleMainLooper();
        WebView webView = page.getCrazyWebView().getRealWebView();

        shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, "wubacst://jumppage/RNPage?query="
                + Uri.encode("{\"bundleId\":\"10086\",\"jumpParameter\":\"{\\\"carId\\\":7}\",\"callback\":\"onRN\"}"));
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CSTReact1Activity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);
        ToRNJumpParamBean params = (ToRNJumpParamBean) started.intent.getSerializableExtra(CSTReact1Activity.JUMP_PARAMS);
        assertEquals("10086", params.getBundleId());
        assertEquals("{\"carId\":7}", params.getJumpParameter());

        Intent answer = new Intent().putExtra("jsCallbackName", "onRN").putExtra("callbackParamKey", "{\"ok\":1}");
        shadowOf(page).receiveResult(started.intent, 111, answer);
        ShadowLooper.idleMainLooper();

        assertEquals("javascript:onRN({\"ok\":1})", shadowOf(webView).getLastLoadedUrl());
    }
}
