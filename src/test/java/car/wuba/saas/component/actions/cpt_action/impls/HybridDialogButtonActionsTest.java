package car.wuba.saas.component.actions.cpt_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import air.com.wuba.cardealertong.car.android.view.login.LoginManager;
import car.wuba.saas.developer.window.HybridWindowManager;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.bridge.JSBridgeSender;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.hybrid.core.webview.CrazyWebView;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.ui.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * A page's dialog (/showComponent, alertType "dialog") whose buttons name what a click does ("click" and its "data"):
 * the page hears the choice, or the app dials, opens a screen or another app, sends a text, pays, closes the page,
 * signs out or in again; and the page's other components: the loading, a toast, the SMS check of a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridDialogButtonActionsTest {

    /** A hybrid page as the bridge sees it: the js callbacks it is sent are kept. */
    public static class PageActivity extends FragmentActivity implements JSBridgeSender {
        final String[] sent = new String[2];

        @Override
        public HybridWindowManager getHybridWindowManager() {
            return new HybridWindowManager(this) {
                @Override
                public void addCallbackMsg(String methodName, String msg) {
                    sent[0] = methodName;
                    sent[1] = msg;
                }
            };
        }

        @Override
        public CrazyWebView getCrazyWebView() {
            return null;
        }
    }

    private PageActivity page;
    private Dialog dialog;

    @Before
    public void setUp() {
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
        page = Robolectric.buildActivity(PageActivity.class).setup().get();
    }

    /** the page shows a two-button dialog; the second button does what click names, with data */
    private void show(String click, String data) {
        JSONObject second = new JSONObject();
        second.put("text", "确定");
        second.put("click", click);
        second.put("data", data);
        JSONObject first = new JSONObject();
        first.put("text", "取消");
        JSONObject button = new JSONObject();
        button.put("firstBtn", first);
        button.put("secondBtn", second);
        JSONObject elements = new JSONObject();
        elements.put("title", JSON.parseObject("{\"text\":\"提示\"}"));
        elements.put("content", JSON.parseObject("{\"text\":\"请选择\"}"));
        elements.put("button", button);
        JSONObject query = new JSONObject();
        query.put("alertType", "dialog");
        query.put("viewType", "2");
        query.put("callback", "onChosen");
        query.put("elements", elements);
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/showComponent");
        bean.setQuery(query.toJSONString());
        HBCptCaller.getInstance().call(page, bean);
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    private void click(int button) {
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject answer() {
        assertEquals("onChosen", page.sent[0]);
        return JSON.parseObject(page.sent[1]);
    }

    /** cancel, confirm */
    @Test
    public void thePageHearsWhichButtonWasChosen() {
        show("confirm", "{\"carId\":\"42\"}");
        click(R.id.negative);
        assertFalse(dialog.isShowing());
        assertEquals("cancel", answer().getString("click"));

        show("confirm", "{\"carId\":\"42\"}");
        click(R.id.positive);
        JSONObject chosen = answer();
        assertEquals("confirm", chosen.getString("click"));
        assertEquals("dialog", chosen.getString("alertType"));
        assertEquals(0, chosen.getJSONObject("result").getIntValue("code"));
        assertEquals("{\"carId\":\"42\"}", chosen.getJSONObject("result").getString("data"));
    }

    /** callPhone */
    @Test
    public void theNumberIsDialled() {
        show("callPhone", "4008005858");
        click(R.id.positive);
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008005858", dial.getDataString());
    }

    /** startActivity */
    @Test
    public void theScreenOfTheAddressOpensWithItsParams() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Viewer";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cst://car/detail")), info);

        show("startActivity", "{\"url\":\"cst://car/detail\",\"params\":{\"infoId\":\"77\"}}");
        click(R.id.positive);
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals("cst://car/detail", started.getDataString());
        assertEquals("77", started.getBundleExtra("params").getString("infoId"));
    }

    /** goOutWebView, sendSMS */
    @Test
    public void anAddressOpensOutsideTheAppAndATextIsWritten() {
        show("goOutWebView", "https://m.example/help");
        click(R.id.positive);
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://m.example/help", view.getDataString());

        show("sendSMS", "{\"phone\":\"13800000000\"}");
        click(R.id.positive);
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000000", sms.getDataString());
    }

    /** finishActivity */
    @Test
    public void thePageClosesWithItsResult() {
        show("finishActivity", "{\"resultCode\":5,\"data\":{\"orderId\":\"o-9\"}}");
        click(R.id.positive);
        assertTrue(page.isFinishing());
        assertEquals(5, shadowOf(page).getResultCode());
        assertEquals("o-9", shadowOf(page).getResultIntent().getBundleExtra("data").getString("orderId"));
    }

    /** goPaySDK, pay58recharge */
    @Test
    public void aPaymentAndARechargeComeBackUnpaid() {
        show("goPaySDK", "{\"orderId\":\"A1004\",\"orderMoney\":\"99.00\",\"productName\":\"置顶\",\"payType\":\"alipay\","
                + "\"payOrderData\":\"order-A1004\"}");
        click(R.id.positive);
        JSONObject paid = answer();
        assertEquals("goPaySDK", paid.getString("click"));
        assertEquals(-1, paid.getJSONObject("result").getIntValue("code"));
        assertEquals("order-A1004", paid.getJSONObject("result").getString("data"));

        show("pay58recharge", "{\"orderMoney\":\"500.00\"}");
        click(R.id.positive);
        JSONObject recharged = answer();
        assertEquals("pay58recharge", recharged.getString("click"));
        assertEquals(-1, recharged.getJSONObject("result").getIntValue("code"));
    }

    /** recharge */
    @Test
    public void theWebRechargeButtonClosesTheDialog() {
        show("recharge", "{\"orderMoney\":\"500.00\"}");
        click(R.id.positive);
        assertFalse(dialog.isShowing());
    }

    /** exit, reLogin */
    @Test
    public void exitClosesThePagesAndReloginOpensTheLogin() {
        // as the app's screens do when they open (BasePresenter2): with no one signed in it opens the login screen
        LoginManager.getInstance().checkPPU(page);
        assertNotNull(shadowOf(page).getNextStartedActivity());

        show("reLogin", "");
        click(R.id.positive);
        assertNotNull(shadowOf(page).getNextStartedActivity());

        show("exit", "");
        click(R.id.positive);
        assertTrue(page.isFinishing());
    }

    /** /showComponent "loading", "toast" */
    @Test
    public void theLoadingShowsUntilThePageDismissesItAndAToastShowsItsText() {
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/showComponent");
        bean.setQuery("{\"alertType\":\"loading\",\"state\":\"show\",\"text\":\"提交中\"}");
        HBCptCaller.getInstance().call(page, bean);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("loading"));

        bean.setQuery("{\"alertType\":\"loading\",\"state\":\"dismiss\"}");
        HBCptCaller.getInstance().call(page, bean);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("loading"));

        bean.setQuery("{\"alertType\":\"toast\",\"state\":\"prompt\",\"text\":\"已保存\"}");
        HBCptCaller.getInstance().call(page, bean);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(ShadowToast.getLatestToast().getView(), "已保存"));
    }

    /** /showComponent "dialog" of viewType 3 */
    @Test
    public void aThreeButtonDialogShowsItsTitleAndButtons() {
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/showComponent");
        bean.setQuery("{\"alertType\":\"dialog\",\"viewType\":\"3\",\"callback\":\"onChosen\",\"elements\":{"
                + "\"title\":{\"text\":\"选择操作\"},\"content\":{\"text\":\"请选择\"},\"button\":{\"firstBtn\":{\"text\":\"取消\"},"
                + "\"secondBtn\":{\"text\":\"下架\"},\"thirdBtn\":{\"text\":\"删除\"}}}}");
        HBCptCaller.getInstance().call(page, bean);
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("选择操作", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.negative)).getText().toString());
        assertEquals("下架", ((TextView) dialog.findViewById(R.id.positive)).getText().toString());
        assertEquals("删除", ((TextView) dialog.findViewById(R.id.natural)).getText().toString());
    }

    /** /showComponent "phoneVerify" */
    @Test
    public void theContactsPhoneIsCheckedByTheCodeSentToIt() throws InterruptedException {
        AppServer server = AppServer.start();
        server.reset();
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/showComponent");
        bean.setQuery("{\"alertType\":\"phoneVerify\",\"callback\":\"onVerified\",\"content\":{\"text\":\"验证联系人手机\"},"
                + "\"data\":{\"phone\":\"13800001111\",\"cityId\":\"1\",\"cateId\":\"29\"}}");
        HBCptCaller.getInstance().call(page, bean);
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        click(R.id.verifyBtn);
        waitFor(server, "dealerapi.example/ershouche/linkmanverify/sendverifycode", 1);
        String code = JSON.parseObject(String.valueOf(server.state.get("linkman.checks.1"))).getString("code");

        ((EditText) dialog.findViewById(R.id.ver_code_et)).setText("000000".equals(code) ? "111111" : "000000");
        click(R.id.positive);
        waitFor(server, "dealerapi.example/ershouche/linkmanverify/checkverifycode", 1);
        assertTrue("a wrong code keeps the dialog open", dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.ver_code_et)).setText(code);
        click(R.id.positive);
        waitFor(server, "dealerapi.example/ershouche/linkmanverify/checkverifycode", 2);
        assertFalse(dialog.isShowing());
    }

    private static void waitFor(AppServer server, String place, int requests) throws InterruptedException {
        for (int i = 0; i < 200 && ReceivedRequests.at(server, place).size() < requests; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView) {
            return text.contentEquals(((android.widget.TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
