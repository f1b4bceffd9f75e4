package car.wuba.saas.component.actions.rn_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import air.com.wuba.cardealertong.car.android.view.common.activity.HybridCommonActivity;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.CSTReact1Activity;
import car.wuba.saas.rn.action.RNRequestManager;
import car.wuba.saas.router.Router;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import stubs.server.AppServer;

/**
 * A React Native page's calls to the app (CSTRNComponent hands them to RNRequestManager): the app's data, its
 * dialogs, the phone, analytics, the pages it opens and going back; each answer goes to the callback of its call.
 */
@RunWith(RobolectricTestRunner.class)
public class RNPageActionsTest {

    private Activity rnPage;

    @Before
    public void setUp() {
        rnPage = Robolectric.buildActivity(Activity.class, new Intent()
                .putExtra(RNBackAction.RETURN_DATA_KEY, "{\"picked\":3}")
                .putExtra(CSTReact1Activity.JS_CALLBACK_NAME, "onPicked")).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(rnPage);
        System.setProperty("app.secret.key", "s3cret");
        System.setProperty("app.secret.new.key", "k3y");
    }

    @After
    public void tearDown() {
        System.clearProperty("app.secret.key");
        System.clearProperty("app.secret.new.key");
    }

    /** the page's call; what its callback got, null when nothing came */
    private String ask(String action, String params) throws InterruptedException {
        String[] answer = new String[1];
        JSONObject request = new JSONObject();
        request.put("action", action);
        request.put("params", params);
        RNRequestManager.getInstance().dispatchRequest(rnPage, request.toJSONString(), args -> answer[0] = (String) args[0]);
        for (int i = 0; i < 40 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return answer[0];
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** CSTNativeFunctionUserInfo */
    @Test
    public void theSignedInUserIsAnswered() throws Exception {
        SignIn.dealer("4712", "dealer4712", "13800004712");
        assertEquals(4712L, JSON.parseObject(ask("CSTNativeFunctionUserInfo", "{}")).getLongValue("uid"));
    }

    /** CSTNativeFunctionCity */
    @Test
    public void theLocatedCityIsAnswered() throws Exception {
        SharedPreferencesUtil.getInstance(rnPage.getApplicationContext()).setString("locate_info",
                "{\"cityId\":\"2\",\"cityName\":\"上海\"}");
        assertEquals("上海", JSON.parseObject(ask("CSTNativeFunctionCity", "{}")).getString("cityName"));
    }

    /** loadData */
    @Test
    public void whatTheAppKeptIsReadBack() throws Exception {
        SharedPreferencesUtil.getInstance(rnPage).setString("rnDraft", "d-9");
        assertEquals("d-9", ask("loadData", "{\"key\":\"rnDraft\"}"));
        assertEquals("", ask("loadData", "{\"key\":\"nothingKept\"}"));
    }

    /** CSTNativeFunctionGetSignOld, CSTNativeFunctionGetSign */
    @Test
    public void theOldAndTheNewSignsAreMadeWithTheirKeys() throws Exception {
        JSONObject old = JSON.parseObject(ask("CSTNativeFunctionGetSignOld", "{\"content\":\"uid=7\"}"));
        assertEquals(md5(md5("uid=7") + "s3cret"), old.getString("sign"));

        JSONObject sign = JSON.parseObject(ask("CSTNativeFunctionGetSign",
                "{\"content\":\"{\\\"vt2\\\":\\\"u100\\\",\\\"vt3\\\":\\\"post\\\",\\\"vt4\\\":\\\"n0nce\\\"}\"}"));
        long ts = Long.parseLong(sign.getString("ts")) - 7;
        assertEquals(md5(md5("vt1=" + ts + "&vt2=u100&vt3=post") + "n0nce" + "k3y"), sign.getString("tk"));
    }

    /** CSTNativeFunctionPay */
    @Test
    public void anOrderPaidFromTheRNPageComesBackUnpaid() throws Exception {
        assertEquals(1, JSON.parseObject(ask("CSTNativeFunctionPay", "{\"orderId\":\"A1003\",\"orderMoney\":\"9.00\","
                + "\"productName\":\"置顶\",\"payType\":\"wechat\"}")).getIntValue("result"));
    }

    /** CSTNativeFunctionBackAction */
    @Test
    public void backClosesThePageHandingItsDataToTheOpener() throws Exception {
        assertEquals("", ask("CSTNativeFunctionBackAction", "{}"));
        assertTrue(rnPage.isFinishing());
        assertEquals(RNBackAction.RESULT_OK, shadowOf(rnPage).getResultCode());
        Intent result = shadowOf(rnPage).getResultIntent();
        assertEquals("{\"picked\":3}", result.getStringExtra(RNBackAction.RETURN_DATA_KEY));
        assertEquals("onPicked", result.getStringExtra(CSTReact1Activity.JS_CALLBACK_NAME));
    }

    /** CSTShowLoading */
    @Test
    public void theLoadingShowsAndTheNextCallHidesIt() throws Exception {
        assertEquals("", ask("CSTShowLoading", "{\"state\":\"show\",\"text\":\"加载中\",\"time\":\"10\"}"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        ask("CSTShowLoading", "{\"state\":\"hide\"}");
        assertFalse(loading.isShowing());
    }

    /** CSTShowDialog */
    @Test
    public void theChosenButtonOfTheDialogIsAnswered() throws Exception {
        String[] answer = new String[1];
        RNRequestManager.getInstance().dispatchRequest(rnPage, "{\"action\":\"CSTShowDialog\",\"params\":"
                + JSON.toJSONString("{\"title\":\"删除\",\"content\":\"确定删除吗？\",\"btns\":[{\"text\":\"取消\",\"color\":\"#999999\"},{\"text\":\"确定\",\"color\":\"#FF552E\"}]}")
                + "}", args -> answer[0] = (String) args[0]);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive).performClick();
        assertEquals(1, JSON.parseObject(answer[0]).getIntValue("result"));
    }

    /** CSTNativeFunctionCall */
    @Test
    public void theNumberIsDialled() throws Exception {
        ask("CSTNativeFunctionCall", "4008005858");
        Intent dial = shadowOf(rnPage).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008005858", dial.getDataString());
    }

    /** CSTNativeFunctionBury */
    @Test
    public void theEventIsCountedWithItsAttributes() throws Exception {
        MobclickAgent.EVENTS.clear();
        ask("CSTNativeFunctionBury", "{\"eventId\":\"rn_detail_show\",\"attributes\":{\"carId\":\"42\"}}");
        assertTrue(MobclickAgent.EVENTS.toString(), MobclickAgent.EVENTS.contains("rn_detail_show {carId=42}"));
    }

    /** CSTLoadPageRNRN */
    @Test
    public void anotherRNPageOpensAndWhatItHandsBackIsAnswered() throws Exception {
        String[] answer = new String[1];
        RNRequestManager.getInstance().dispatchRequest(rnPage, "{\"action\":\"CSTLoadPageRNRN\",\"params\":"
                + JSON.toJSONString("{\"bundleId\":\"10090\",\"jumpParameter\":\"{}\"}") + "}", args -> answer[0] = (String) args[0]);
        ShadowActivity.IntentForResult started = shadowOf(rnPage).getNextStartedActivityForResult();
        assertEquals(CSTReact1Activity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);

        MiddleWareHelper.getInstance().onActivityResult(rnPage, WareType._REACT, 100, RNBackAction.RESULT_OK,
                new Intent().putExtra(RNBackAction.RETURN_DATA_KEY, "{\"brand\":\"解放\"}"));
        assertEquals("{\"brand\":\"解放\"}", answer[0]);
    }

    /** CSTLoadPageRNWeb */
    @Test
    public void aWebPageOpensOnTheAddressTheRNPageNames() throws Exception {
        ask("CSTLoadPageRNWeb", "{\"url\":\"https://h5.example/rule.html\",\"title\":\"规则\",\"jumpParameter\":{}}");
        Intent started = shadowOf(rnPage).getNextStartedActivity();
        assertEquals(HybridCommonActivity.class.getName(), started.getComponent().getClassName());
        JSONObject page = JSON.parseObject(started.getBundleExtra("intent_protocol")
                .getString("intent_protocol"));
        assertTrue(page.getString("url"), page.getString("url").startsWith("https://h5.example/rule.html"));
        assertEquals("规则", page.getString("title"));
    }

    /** CSTDataHandle */
    @Test
    public void dataTheRNPagePostsIsReadBack() throws Exception {
        ask("CSTDataHandle", "{\"type\":\"POST\",\"postDataKey\":\"rnForm\",\"data\":\"{\\\"km\\\":3}\"}");
        assertEquals("{\"km\":3}", ask("CSTDataHandle", "{\"type\":\"GET\",\"getDataKey\":\"rnForm\"}"));
    }

    /** CSTShowSelecter */
    @Test
    public void theOptionChosenInTheSheetIsAnswered() throws Exception {
        AppServer.start().reset();
        PageJumpBean jump = new PageJumpBean();
        jump.setRequestCode(100);
        jump.setQuery("{\"bundleId\":\"10091\",\"jumpParameter\":\"{}\"}");
        Router.get().route("CarRouter://reactNativeProvider/reactNativeForMain", "startRNActivityWithParams",
                JSON.toJSONString(jump)).toBlocking().first();
        CSTReact1Activity rn = Robolectric.buildActivity(CSTReact1Activity.class,
                shadowOf(rnPage).getNextStartedActivityForResult().intent).setup().get();

        String[] answer = new String[1];
        JSONObject request = new JSONObject();
        request.put("action", "CSTShowSelecter");
        request.put("params", "{\"type\":\"2\",\"isfirstlevel\":true,\"data\":{\"title\":\"车身颜色\",\"paramname\":\"color\","
                + "\"lettersort\":false,\"option\":[{\"text\":\"黑色\",\"value\":\"1\"},{\"text\":\"白色\",\"value\":\"2\"}]}}");
        RNRequestManager.getInstance().dispatchRequest(rn, request.toJSONString(), args -> answer[0] = (String) args[0]);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = ShadowDialog.getLatestDialog().findViewById(car.wuba.saas.component.R.id.lv);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject chosen = JSON.parseArray(answer[0]).getJSONObject(0);
        assertEquals("白色", chosen.getString("text"));
        assertEquals("color", chosen.getString("paramname"));
    }
}
