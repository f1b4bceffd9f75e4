package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import air.com.wuba.cardealertong.car.android.view.login.LoginManager;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.tools.SharedPreferencesUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A hybrid page's calls for the app's own data: its drafts, what it keeps on the device, the signed-in user, the
 * located city, the installed apps, the sign of its request; and the calls that leave the page (back, exit, another
 * app).
 */
@RunWith(RobolectricTestRunner.class)
public class HybridPageDataActionsTest {

    private HybridSDKPayActionTest.PageActivity page;

    @Before
    public void setUp() {
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
        page = Robolectric.buildActivity(HybridSDKPayActionTest.PageActivity.class).setup().get();
        // no one signed in: an earlier test's dealer signs out as the main screen does; the login screen it opens is set aside
        LoginManager.getInstance().loginOut(page);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(page).clearNextStartedActivities();
        System.setProperty("app.secret.key", "s3cret");
    }

    @After
    public void tearDown() {
        System.clearProperty("app.secret.key");
    }

    /** the page's call, answered or not */
    private void call(String path, String query) {
        page.sent[0] = null;
        page.sent[1] = null;
        PageJumpBean bean = new PageJumpBean();
        bean.setPath(path);
        bean.setQuery(query);
        HBCptCaller.getInstance().call(page, bean);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the page's call; what it is sent back, once it came */
    private String ask(String path, String query) throws InterruptedException {
        call(path, query);
        for (int i = 0; i < 200 && page.sent[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return page.sent[1];
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** /savedraft, /getDraftDetail, /CSTDeleteDraft */
    @Test
    public void aDraftIsSavedReadBackAndDeleted() throws Exception {
        assertEquals(0, JSON.parseObject(ask("/savedraft", "{\"callback\":\"onSaved\",\"data\":{\"cateid\":\"4292\","
                + "\"draftid\":\"d7\",\"title\":\"解放J6\",\"data\":{\"price\":\"12\"}}}")).getIntValue("code"));
        assertEquals("onSaved", page.sent[0]);

        JSONObject kept = JSON.parseObject(ask("/getDraftDetail", "{\"callback\":\"onDraft\",\"cateId\":\"4292\",\"draftId\":\"d7\"}"));
        assertEquals("onDraft", page.sent[0]);
        assertEquals("解放J6", kept.getString("title"));

        assertEquals(0, JSON.parseObject(ask("/CSTDeleteDraft", "{\"callback\":\"onDeleted\",\"cateId\":\"4292\",\"draftId\":\"d7\"}"))
                .getIntValue("code"));
        assertEquals("null", ask("/getDraftDetail", "{\"callback\":\"onDraft\",\"cateId\":\"4292\",\"draftId\":\"d7\"}"));
    }

    /** /saveData, /loadData, /loginState */
    @Test
    public void whatThePageKeepsIsReadBackAndNoOneIsSignedIn() throws Exception {
        assertEquals("true", ask("/saveData", "{\"callback\":\"onSaved\",\"key\":\"lastBrand\",\"value\":\"解放\"}"));
        assertEquals("解放", ask("/loadData", "{\"callback\":\"onLoaded\",\"key\":\"lastBrand\"}"));
        assertEquals("onLoaded", page.sent[0]);
        assertEquals("", ask("/loadData", "{\"callback\":\"onLoaded\",\"key\":\"nothingKept\"}"));
        assertEquals("false", ask("/saveData", "{\"callback\":\"onSaved\",\"value\":\"no key\"}"));

        assertEquals("false", ask("/loginState", "{\"callback\":\"onLogin\"}"));
    }

    /** /CSTNativeFunctionUserInfo, /userInfo */
    @Test
    public void theSignedInUserIsAnsweredUnderBothNames() throws Exception {
        User.getInstance().setUid(4711L);
        User.getInstance().setUserRealName("王经理");
        try {
            JSONObject user = JSON.parseObject(ask("/CSTNativeFunctionUserInfo", "{\"callback\":\"onUser\"}"));
            assertEquals("onUser", page.sent[0]);
            assertEquals(4711L, user.getLongValue("uid"));
            assertEquals("王经理", user.getString("userRealName"));
            assertEquals(user, JSON.parseObject(ask("/userInfo", "{\"callback\":\"onUser\"}")));
        } finally {
            User.getInstance().setUid(0L);
            User.getInstance().setUserRealName("");
        }
    }

    /** /CSTNativeFunctionCity */
    @Test
    public void theLocatedCityIsAnsweredAndNothingBeforeALocation() throws Exception {
        assertEquals("", ask("/CSTNativeFunctionCity", "{\"callback\":\"onCity\"}"));

        SharedPreferencesUtil.getInstance(page.getApplicationContext()).setString("locate_info",
                "{\"cityId\":\"1\",\"cityName\":\"北京\",\"cityCode\":\"bj\",\"areaName\":\"朝阳\"}");
        JSONObject city = JSON.parseObject(ask("/CSTNativeFunctionCity", "{\"callback\":\"onCity\"}"));
        assertEquals("onCity", page.sent[0]);
        assertEquals("1", city.getString("cityId"));
        assertEquals("北京", city.getString("cityName"));
        assertEquals("bj", city.getString("cityDirname"));
        assertEquals("朝阳", city.getString("areaName"));
    }

    /** /hasSpecifiedApp */
    @Test
    public void anInstalledAppIsToldFromOneThatIsNot() throws Exception {
        assertEquals("1", JSON.parseObject(ask("/hasSpecifiedApp", "{\"callback\":\"onApp\",\"packageName\":\""
                + page.getPackageName() + "\"}")).getString("code"));
        assertEquals("0", JSON.parseObject(ask("/hasSpecifiedApp",
                "{\"callback\":\"onApp\",\"packageName\":\"com.example.notinstalled\"}")).getString("code"));
    }

    /** /CSTNativeFunctionGetSign */
    @Test
    public void theContentIsSignedWithTheAppsKey() throws Exception {
        JSONObject sign = JSON.parseObject(ask("/CSTNativeFunctionGetSign", "{\"callback\":\"onSign\",\"content\":\"uid=7&t=1\"}"));
        assertEquals("onSign", page.sent[0]);
        assertEquals(md5("uid=7&t=1"), sign.getString("convertedContent"));
        assertEquals(md5(md5("uid=7&t=1") + "s3cret"), sign.getString("sign"));
    }

    /** /CSTNativeFunctionPay */
    @Test
    public void anOrderPaidThroughTheOldPayCallComesBackUnpaid() throws Exception {
        JSONObject answer = JSON.parseObject(ask("/CSTNativeFunctionPay", "{\"callback\":\"onPaid\",\"orderId\":\"A1002\","
                + "\"orderMoney\":\"30.00\",\"productName\":\"刷新\",\"payType\":\"alipay\"}"));
        assertEquals("onPaid", page.sent[0]);
        assertEquals(1, answer.getIntValue("result"));
        assertEquals(-1, answer.getIntValue("code"));
    }

    /** /hybridBackAction */
    @Test
    public void backClosesThePageHandingItsDataToTheOpener() throws Exception {
        call("/hybridBackAction", "{\"carId\":\"778\"}");
        assertTrue(page.isFinishing());
        assertEquals(101010, shadowOf(page).getResultCode());
        assertEquals("{\"carId\":\"778\"}", shadowOf(page).getResultIntent().getStringExtra("ToWebParam"));
    }

    /** /exitApp */
    @Test
    public void exitSignsOutAndClosesThePages() throws Exception {
        // as the app's screens do when they open (BasePresenter2): with no one signed in it opens the login screen
        LoginManager.getInstance().checkPPU(page);
        assertNotNull(shadowOf(page).getNextStartedActivity());

        call("/exitApp", "{}");
        assertTrue(page.isFinishing());
        // signed out, the login screen opens again
        assertNotNull(shadowOf(page).getNextStartedActivity());
    }

    /** /evokeOtherApp */
    @Test
    public void anotherAppIsOpenedByItsScheme() throws Exception {
        call("/evokeOtherApp", "{\"URLScheme\":\"weixin://dl/business\"}");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("weixin://dl/business", started.getDataString());

        call("/evokeOtherApp", "{\"noScheme\":\"\"}");
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
