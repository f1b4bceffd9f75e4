package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.homemodule.HomeActivity;
import com.solrino.buyerphone.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** Applying for the large payment (UiApplyHugePayment), opened by the mine tab's large pay row while it offers 立即申请. */
@RunWith(RobolectricTestRunner.class)
public class UiApplyHugePaymentTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.home.personCenter", "{\"userName\":\"张三\",\"corpName\":\"示例车行\",\"fund\":0,\"signStatus\":1}");
        server.state.put("auction.home.electronicContract", "{\"status\":\"1\",\"signStatusForSkyNet\":\"0\"}");
        server.state.put("auction.home.depositTotal", "{\"currActiveBalance\":\"0.00\"}");
        // not applied yet: the mine tab's row offers the application
        server.state.put("auction.home.laPayStatus", "{\"status\":1,\"dealer_type\":1}");
        server.state.put("auction.hugePayment", "{\"apply_identity\":\"1\",\"name\":\"张三\",\"identity_card\":\"110101199001011234\"}");
    }

    @After
    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The large pay row opens the form; the applicant's known name and ID card come filled in and locked. */
    private UiApplyHugePayment openForm() throws Exception {
        ARouter.getInstance().build("/Home/Home").withInt("tab", HomeActivity.TAB_MINE).navigation();
        HomeActivity home = start(HomeActivity.class, shadowOf(app).getNextStartedActivity());
        View largePay = home.findViewById(com.evnero.homemodule.R.id.large_pay);
        until(() -> largePay.getVisibility() == View.VISIBLE
                && "立即申请".equals(text(largePay, com.evnero.homemodule.R.id.id_mine_item_tv_tip)));
        largePay.performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UiApplyHugePayment.class.getName(), intent.getComponent().getClassName());
        UiApplyHugePayment page = start(UiApplyHugePayment.class, intent);
        until(() -> ((RadioButton) page.findViewById(R.id.uirb_personal_apply)).isChecked()
                && page.findViewById(R.id.nameValue) != null
                && "张三".equals(((EditText) page.findViewById(R.id.nameValue)).getText().toString()));
        assertFalse(page.findViewById(R.id.nameValue).isEnabled());
        assertEquals("110101199001011234", ((EditText) page.findViewById(R.id.idValue)).getText().toString());
        return page;
    }

    private static void fill(Activity page, String card, String phone) {
        ((EditText) page.findViewById(R.id.bank_card_value)).setText(card);
        ((EditText) page.findViewById(R.id.phoneValue)).setText(phone);
    }

    private static void pickRevenue(Activity page, int index) {
        page.findViewById(R.id.revenue_value).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().setItemChecked(index, true);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFormWithTheSentCodeIsSentAndVerified() throws Exception {
        UiApplyHugePayment page = openForm();
        fill(page, "6222 0200 0000 1234", "13900000000");
        page.findViewById(R.id.uitv_get_verification_code_btn).performClick();
        until(() -> server.state.get("auction.checkCodes.13900000000") != null);
        until(() -> "验证码发送成功，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000000", new JSONObject(ReceivedRequests.at(server,
                "auction-api.example/urls/VERIFICATION_CODE").get(0).params.get("param")).getString("mobile"));
        ((EditText) page.findViewById(R.id.verification_code_Value)).setText(server.state.get("auction.checkCodes.13900000000").toString());
        pickRevenue(page, 0);
        assertEquals("仅为中国税收居民", text(page.getWindow().getDecorView(), R.id.revenue_value));
        page.findViewById(R.id.check_text).performClick();
        page.findViewById(R.id.uibtn_submit_data).performClick();

        until(() -> server.state.get("auction.hugePayments") != null);
        JSONObject sent = new JSONArray(server.state.get("auction.hugePayments").toString()).getJSONObject(0);
        assertEquals("1", sent.getString("apply_identtity"));
        assertEquals("张三", sent.getString("apply_name"));
        assertEquals("110101199001011234", sent.getString("identity_card"));
        assertEquals("6222020000001234", sent.getString("bank_no"));
        assertEquals("13900000000", sent.getString("bank_phone"));
        assertEquals(1, sent.getInt("userStatement"));
        assertTrue(sent.getBoolean("isChecked"));
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ui_custom_dialog_one_btn_tv_message) != null
                && "信息验证成功".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                        R.id.ui_custom_dialog_one_btn_tv_message)));
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_custom_dialog_one_btn).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UiArbitrarilyToHuge.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aSecondCodeTheServerRefusesToSendSoSoonIsShownAsNotSent() throws Exception {
        UiApplyHugePayment page = openForm();
        fill(page, "6222020000001234", "13900000000");
        page.findViewById(R.id.uitv_get_verification_code_btn).performClick();
        until(() -> "验证码发送成功，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        page.findViewById(R.id.uitv_get_verification_code_btn).performClick();
        until(() -> "发送过于频繁，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFormMissingItsTaxStatementIsNotSentAndAWrongCodeFailsTheVerification() throws Exception {
        UiApplyHugePayment page = openForm();
        fill(page, "6222020000001234", "13900000000");
        ((EditText) page.findViewById(R.id.verification_code_Value)).setText("000000");
        page.findViewById(R.id.check_text).performClick();
        page.findViewById(R.id.uibtn_submit_data).performClick();
        assertEquals("请选择税收声明", ShadowToast.getTextOfLatestToast());
        assertTrue(ReceivedRequests.at(server, "auction-api.example/url/APPLY_HUGE_PAYMENT").isEmpty());

        // another statement than the first is turned back to it by the notice
        pickRevenue(page, 1);
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.ui_custom_dialog_one_btn).performClick();
        assertEquals("仅为中国税收居民", text(page.getWindow().getDecorView(), R.id.revenue_value));

        page.findViewById(R.id.uibtn_submit_data).performClick();
        until(() -> !ReceivedRequests.at(server, "auction-api.example/url/APPLY_HUGE_PAYMENT").isEmpty());
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ui_custom_dialog_one_btn_tv_message) != null
                && "验证码错误".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                        R.id.ui_custom_dialog_one_btn_tv_message)));
        assertEquals(null, server.state.get("auction.hugePayments"));
        assertFalse(page.isFinishing());
    }
}
