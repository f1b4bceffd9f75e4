package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.component.view.adapter.PickerAdapter;
import car.wuba.saas.developer.window.HybridWindowManager;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.bridge.JSBridgeSender;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.hybrid.core.webview.CrazyWebView;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.ui.R;
import car.wuba.saas.ui.widgets.wheelview.WheelView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AppServer;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** A page shows its components (/showComponent): a linked picker picks a province and its city. */
@RunWith(RobolectricTestRunner.class)
public class HybridShowComponentActionTest {

    private static final String PICKER = "{\"alertType\":\"pickerView\",\"callback\":\"onPicked\",\"viewType\":\"2\","
            + "\"elements\":{\"title\":{\"text\":\"选择城市\"},\"button\":{\"text\":\"完成\",\"click\":\"confirm\"}},"
            + "\"data\":{\"paramname\":\"city\",\"option\":["
            + "{\"id\":\"1\",\"text\":\"北京\",\"option\":[{\"id\":\"11\",\"text\":\"朝阳\"},{\"id\":\"12\",\"text\":\"海淀\"}]},"
            + "{\"id\":\"2\",\"text\":\"河北\",\"option\":[{\"id\":\"21\",\"text\":\"石家庄\"},{\"id\":\"22\",\"text\":\"保定\"}]}]}}";

    private static final String IMAGE_CHECK = "{\"alertType\":\"imageVerify\",\"callback\":\"onChecked\","
            + "\"elements\":{\"title\":{\"text\":\"请输入图中字符\"},"
            + "\"button\":{\"firstBtn\":{\"text\":\"取消\"},\"secondBtn\":{\"text\":\"确定\"}}},"
            + "\"data\":{\"bizId\":\"cst_publish\"}}";

    private static String smsCheck(String infoId) {
        return "{\"alertType\":\"syncSMSVerify\",\"callback\":\"onVerified\","
                + "\"elements\":{\"title\":{\"text\":\"验证手机\"},\"content\":{\"text\":\"138****0000\"}},"
                + "\"data\":{\"infoId\":\"" + infoId + "\",\"platform\":\"cst\"}}";
    }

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

    @Before
    public void bridge() {
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
    }

    private PageActivity show(String query) {
        PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/showComponent");
        bean.setQuery(query);
        HBCptCaller.getInstance().call(page, bean);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static List<AppServer.Request> requests(AppServer server, String path) {
        return server.received.stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    private static List<AppServer.Request> codeRequests(AppServer server) {
        return requests(server, "/platform/getVerifyCode");
    }

    private static void waitFor(AppServer server, int requests) throws InterruptedException {
        waitFor(server, "/platform/getVerifyCode", requests);
    }

    private static void waitFor(AppServer server, String path, int requests) throws InterruptedException {
        for (int i = 0; i < 200 && requests(server, path).size() < requests; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user drags the wheel down to the given row and lets go. */
    private static void dragTo(WheelView wheel, int row) {
        int rowHeight = ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getLayoutParams().height;
        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 0, 0));
        wheel.scrollTo(0, row * rowHeight);
        wheel.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void thePickerShowsTheOptionsAndSendsBackTheProvinceAndCityPicked() {
        PageActivity page = show(PICKER);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("选择城市", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("完成", ((TextView) dialog.findViewById(R.id.confirmBtn)).getText().toString());

        WheelView provinces = dialog.findViewById(R.id.pickerOne);
        WheelView cities = dialog.findViewById(R.id.pickerTwo);
        assertEquals("朝阳", ((PickerAdapter) cities.getViewAdapter()).getItemText(0));

        dragTo(provinces, 1);
        assertEquals(1, provinces.getCurrentItem());
        dialog.findViewById(R.id.confirmBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("onPicked", page.sent[0]);
        JSONObject answer = JSON.parseObject(page.sent[1]);
        assertEquals("confirm", answer.getString("click"));
        JSONArray picked = JSON.parseArray(answer.getJSONObject("result").getString("data"));
        assertEquals("河北", picked.getJSONObject(0).getString("text"));
        assertEquals("石家庄", picked.getJSONObject(1).getString("text"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theImageCheckShowsItsTextsAndAsksTheServerForANewPictureOnATap() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        show(IMAGE_CHECK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请输入图中字符", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.positive)).getText().toString());

        waitFor(server, 1);
        assertEquals("cst_publish", codeRequests(server).get(0).params.get("platform"));

        dialog.findViewById(R.id.verify_image).performClick();
        waitFor(server, 2);
        assertEquals("2", server.state.get("verify.codes.cst_publish"));
    }

    @Test
    public void theSmsCheckSendsACodeToThePostsPhoneAndTellsWhenThePostHasNone() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("verify.phones.4242", "13800000000");
        show(smsCheck("4242"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("验证手机", ((TextView) dialog.findViewById(R.id.verify_phone_title)).getText().toString());
        assertEquals("138****0000", ((TextView) dialog.findViewById(R.id.verify_content_text)).getText().toString());

        dialog.findViewById(R.id.verify_code_button).performClick();
        waitFor(server, "/platform/sendPhoneVerifyCode", 1);
        assertEquals("cst", requests(server, "/platform/sendPhoneVerifyCode").get(0).params.get("platform"));
        assertNotNull(server.state.get("verify.sms.4242"));
        assertFalse(dialog.findViewById(R.id.verify_code_button).isEnabled());
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.verify_phone_error_text).getVisibility());

        show(smsCheck("999"));
        Dialog other = ShadowDialog.getLatestDialog();
        other.findViewById(R.id.verify_code_button).performClick();
        waitFor(server, "/platform/sendPhoneVerifyCode", 2);
        TextView error = other.findViewById(R.id.verify_phone_error_text);
        assertEquals(android.view.View.VISIBLE, error.getVisibility());
        assertEquals("手机验证码发送失败", error.getText().toString());
    }
}
