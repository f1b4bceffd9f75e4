package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.view.common.activity.HybridCommonActivity;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.olpost.activity.CSTCertifyListActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.client.android.CSTCaptureActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import air.com.wuba.cardealertong.car.android.utils.SelectTypeUtils;

/**
 * A hybrid page's calls that go through the app's router or to the analytics: the events it counts, a router call
 * answered, the web pages, certification list and scanner it opens and what they hand back.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridPageRoutedActionsTest {

    private HybridSDKPayActionTest.PageActivity page;

    @Before
    public void setUp() {
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
        // as the page's fragment does when it starts: page results go to the actions
        MiddleWareHelper.getInstance().addCaller(HBCptCaller.getInstance());
        page = Robolectric.buildActivity(HybridSDKPayActionTest.PageActivity.class).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(page);
    }

    private void call(String path, String query) throws InterruptedException {
        PageJumpBean bean = new PageJumpBean();
        bean.setPath(path);
        bean.setQuery(query);
        HBCptCaller.getInstance().call(page, bean);
        for (int i = 0; i < 40 && page.sent[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private void result(int requestCode, int resultCode, Intent data) {
        MiddleWareHelper.getInstance().onActivityResult(page, WareType._HYBRID, requestCode, resultCode, data);
    }

    /** /statistic, /analytics, /multiAnalytics */
    @Test
    public void thePagesEventsAreCounted() throws Exception {
        MobclickAgent.EVENTS.clear();
        call("/statistic", "{\"data\":[{\"eventId\":\"car_list_show\",\"properties\":{\"from\":\"home\"}}]}");
        call("/analytics", "car_detail_call");
        call("/multiAnalytics", "{\"data\":[\"car_share\",\"car_top\"]}");
        assertTrue(MobclickAgent.EVENTS.toString(), MobclickAgent.EVENTS.containsAll(java.util.Arrays.asList(
                "car_list_show {from=home}", "car_detail_call", "car_share", "car_top")));
    }

    /** /callRouter */
    @Test
    public void aRouterCallIsAnsweredWithTheServicesResult() throws Exception {
        SelectTypeUtils.putSelectType(App.getApp(), 4292);
        JSONObject query = new JSONObject();
        query.put("action", "getSelectCateId");
        query.put("data", "");
        JSONObject ask = new JSONObject();
        ask.put("callback", "onRouted");
        ask.put("url", "CarRouter://mainProvider/mainForMarket?query=" + Uri.encode(query.toJSONString()));
        call("/callRouter", ask.toJSONString());
        assertEquals("onRouted", page.sent[0]);
        assertEquals("货车", JSON.parseObject(page.sent[1]).getString("name"));
    }

    /** /loadWebPage */
    @Test
    public void aWebPageOpensAndWhatItHandsBackIsAnswered() throws Exception {
        call("/loadWebPage", "{\"callback\":\"onWeb\",\"url\":\"https://h5.example/b.html\",\"title\":\"B\"}");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(HBActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(HybridToWebPageNewAction.requestCode, started.requestCode);

        result(started.requestCode, 101010, new Intent().putExtra("ToWebParam", "{\"agreed\":1}"));
        assertEquals("onWeb", page.sent[0]);
        assertEquals("{\"agreed\":1}", page.sent[1]);
    }

    /** /commonWebPage */
    @Test
    public void theOlderWebPageCallOpensThePageWithItsParameters() throws Exception {
        call("/commonWebPage", "{\"data\":{\"url\":\"https://h5.example/c.html\",\"jumpParameter\":{\"carId\":\"42\"}},"
                + "\"elements\":{\"title\":{\"text\":\"车况\"}}}");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(HybridCommonActivity.class.getName(), started.getComponent().getClassName());
        JSONObject opened = JSON.parseObject(started.getBundleExtra("intent_protocol").getString("intent_protocol"));
        assertTrue(opened.getString("url"), opened.getString("url").startsWith("https://h5.example/c.html"));
        assertTrue(opened.getString("url"), opened.getString("url").contains("carId=42"));
    }

    /** /certify_list */
    @Test
    public void theCertificationListOpensAndItsResultIsAnswered() throws Exception {
        call("/certify_list", "{\"callback\":\"onCertified\"}");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CSTCertifyListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(HbCertifyListAction.requestCode, started.requestCode);

        result(started.requestCode, 8888, new Intent().putExtra("certify_result", "{\"realname\":1}"));
        assertEquals("onCertified", page.sent[0]);
        assertEquals("{\"realname\":1}", page.sent[1]);
    }

    /** /qr_code_scan_nativepage */
    @Test
    public void theScannerOpensAndTheScannedTextIsAnswered() throws Exception {
        call("/qr_code_scan_nativepage", "{\"callback\":\"onScanned\"}");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CSTCaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(HBQrCodeScanAction.QR_CODE_REQUEST, started.requestCode);

        result(started.requestCode, Activity.RESULT_OK, new Intent().putExtra("result", "LSVAU2180N2183294"));
        assertEquals("onScanned", page.sent[0]);
        assertEquals("LSVAU2180N2183294", JSON.parseObject(page.sent[1]).getString("result"));
    }

    /** /myMoneyWebPage */
    @Test
    public void theMoneyPageIsOpenedByItsOwnAddress() throws Exception {
        String url = "wubacst://jumppage/myMoneyWebPage?query=" + Uri.encode("{\"callback\":\"onMoney\"}");
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/myMoneyWebPage");
        bean.setQuery("{\"callback\":\"onMoney\"}");
        bean.setUrl(url);
        HBCptCaller.getInstance().call(page, bean);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
    }
}
