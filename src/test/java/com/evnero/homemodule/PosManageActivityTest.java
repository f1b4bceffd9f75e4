package com.evnero.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.webview.BaseWebViewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The POS machine screens the mine tab's POS row opens by the machine's state. */
@RunWith(RobolectricTestRunner.class)
public class PosManageActivityTest {
    private static final String POS = "auction.home.posManageState";
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("78", "dealer78", "13800000000"));
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** the auction home on its mine tab, once the POS row shows the tip of the kept state; its row tapped */
    private Intent tapPosRow(String tip) throws InterruptedException {
        ARouter.getInstance().build("/Home/Home").withInt("tab", HomeActivity.TAB_MINE).navigation();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(app).getNextStartedActivity());
        opened.add(home);
        View row = home.setup().get().findViewById(R.id.pos_manage);
        until(() -> tip.equals(text(row, R.id.id_mine_item_tv_tip)));
        assertEquals(tip, text(row, R.id.id_mine_item_tv_tip));
        shadowOf(app).clearNextStartedActivities();
        row.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the POS row opened nothing", intent);
        return intent;
    }

    /** the POS screen the intent opens, once it shows the server's state */
    private PosManageActivity open(Intent intent) throws InterruptedException {
        assertEquals(PosManageActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PosManageActivity> controller = Robolectric.buildActivity(PosManageActivity.class, intent);
        opened.add(controller);
        PosManageActivity pos = controller.setup().get();
        until(() -> !text(pos, R.id.home_pos_tv_state).isEmpty());
        return pos;
    }

    private static void type(PosManageActivity pos, int id, String value) {
        ((EditText) pos.findViewById(id)).setText(value);
    }

    private JSONObject kept() throws Exception {
        return new JSONObject(String.valueOf(server.state.get(POS)));
    }

    @Test
    public void aDealerWhoMayApplyGivesTheReceiverAndApplies() throws Exception {
        server.state.put(POS, "{\"goodStatus\":60}");
        PosManageActivity pos = open(tapPosRow("立即申请"));
        assertEquals("申请POS机", text(pos, R.id.home_pos_tv_state));
        assertEquals("提交申请", text(pos, R.id.home_pos_btn_action));

        // a mobile number short of 11 digits is refused on the screen: nothing is sent
        type(pos, R.id.home_pos_et_name, "张三");
        type(pos, R.id.home_pos_et_mobile, "1390000");
        type(pos, R.id.home_pos_et_address, "北京市朝阳区望京街1号");
        pos.findViewById(R.id.home_pos_btn_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ReceivedRequests.at(server, "auction-api.example/pos/apply").size());

        type(pos, R.id.home_pos_et_mobile, "13900000000");
        pos.findViewById(R.id.home_pos_btn_action).performClick();
        until(pos::isFinishing);
        assertTrue(pos.isFinishing());
        assertEquals(10, kept().getInt("goodStatus"));
        assertEquals("张三", kept().getString("name"));
        assertEquals("13900000000", kept().getString("mobile"));
        assertEquals("北京市朝阳区望京街1号", kept().getString("address"));
    }

    @Test
    public void theIntroducePageOfADealerWhoNeverAppliedOpensTheApplication() throws Exception {
        server.state.put(POS, "{\"goodStatus\":-1}");
        Intent page = tapPosRow("立即申请");
        assertEquals("https://cdn.example/escstatic/app/btc/mobile/html/pos/introduce.html", page.getStringExtra("url"));
        ActivityController<BaseWebViewActivity> web = Robolectric.buildActivity(BaseWebViewActivity.class, page);
        opened.add(web);
        // the page's apply button calls the bridge the screen gave it
        WebView view = web.setup().get().findViewById(com.solrino.base.R.id.id_webview);
        ((BaseWebViewActivity.JsBridge) shadowOf(view).getJavascriptInterface("Js2Android")).posDeviceApply();
        PosManageActivity pos = open(shadowOf(app).getNextStartedActivity());
        assertEquals("申请POS机", text(pos, R.id.home_pos_tv_state));
        assertEquals(View.VISIBLE, pos.findViewById(R.id.home_pos_ll_form).getVisibility());
    }

    @Test
    public void anApplicationOrAReturnInProgressShowsWhatWasGiven() throws Exception {
        server.state.put(POS, "{\"goodStatus\":10,\"name\":\"张三\",\"mobile\":\"13900000000\",\"address\":\"望京街1号\"}");
        Intent intent = tapPosRow("申请处理中");
        assertEquals("apply", intent.getStringExtra("from"));
        PosManageActivity pos = open(intent);
        assertEquals("申请处理中", text(pos, R.id.home_pos_tv_state));
        assertEquals("收货人：张三 13900000000\n收货地址：望京街1号", text(pos, R.id.home_pos_tv_info));
        assertEquals(View.GONE, pos.findViewById(R.id.home_pos_btn_action).getVisibility());

        server.state.put(POS, "{\"goodStatus\":40,\"name\":\"张三\",\"mobile\":\"13900000000\",\"address\":\"望京街1号\","
                + "\"deviceSn\":\"SN0001\"}");
        intent = tapPosRow("退还处理中");
        assertEquals("return", intent.getStringExtra("from"));
        pos = open(intent);
        assertEquals("退还处理中", text(pos, R.id.home_pos_tv_state));
        assertTrue(text(pos, R.id.home_pos_tv_info).endsWith("设备编号：SN0001"));
    }

    @Test
    public void aRefusedApplicationIsMadeAgainWithTheDetailsGivenBefore() throws Exception {
        server.state.put(POS, "{\"goodStatus\":50,\"name\":\"张三\",\"mobile\":\"13900000000\",\"address\":\"望京街1号\","
                + "\"reason\":\"地址不详\"}");
        PosManageActivity pos = open(tapPosRow("立即申请"));
        assertEquals("申请未通过：地址不详", text(pos, R.id.home_pos_tv_state));
        assertEquals("张三", text(pos, R.id.home_pos_et_name));
        assertEquals("重新申请", text(pos, R.id.home_pos_btn_action));

        type(pos, R.id.home_pos_et_address, "北京市朝阳区望京街1号3层");
        pos.findViewById(R.id.home_pos_btn_action).performClick();
        until(pos::isFinishing);
        assertEquals(10, kept().getInt("goodStatus"));
        assertEquals("北京市朝阳区望京街1号3层", kept().getString("address"));
        assertEquals("13900000000", kept().getString("mobile"));
    }

    @Test
    public void theDealerConfirmsTheReceiptOfTheSentMachine() throws Exception {
        server.state.put(POS, "{\"goodStatus\":20,\"name\":\"张三\",\"mobile\":\"13900000000\",\"address\":\"望京街1号\","
                + "\"deviceSn\":\"SN0001\"}");
        PosManageActivity pos = open(tapPosRow("已发货"));
        assertEquals("已发货", text(pos, R.id.home_pos_tv_state));
        assertTrue(text(pos, R.id.home_pos_tv_info).endsWith("设备编号：SN0001"));

        pos.findViewById(R.id.home_pos_btn_action).performClick();
        until(pos::isFinishing);
        assertEquals(30, kept().getInt("goodStatus"));
        assertEquals("SN0001", kept().getString("deviceSn"));
    }

    @Test
    public void theMachineInUseShowsItsReceiverAndSerialNumber() throws Exception {
        server.state.put(POS, "{\"goodStatus\":30,\"name\":\"张三\",\"mobile\":\"13900000000\",\"address\":\"望京街1号\","
                + "\"deviceSn\":\"SN0002\"}");
        PosManageActivity pos = open(tapPosRow("使用中"));
        assertEquals("使用中", text(pos, R.id.home_pos_tv_state));
        assertEquals("收货人：张三 13900000000\n收货地址：望京街1号\n设备编号：SN0002", text(pos, R.id.home_pos_tv_info));
        assertEquals(View.GONE, pos.findViewById(R.id.home_pos_btn_action).getVisibility());
    }
}
