package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrino.buyerphone.R;

import org.json.JSONArray;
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

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** Binding a card for the deposit (UiDepositBind), opened from the withdrawal page when no card is bound. */
@RunWith(RobolectricTestRunner.class)
public class UiDepositBindTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.deposit", "{\"type\":2,\"availableAmount\":\"800\",\"frozenAmount\":\"0\",\"extractedAmount\":\"800\"}");
        server.state.put("auction.identity", "{\"vendorName\":\"张三\",\"vendorCre\":\"310101199001011234\"}");
        server.state.put("auction.bindAux", "{\"accountBankList\":[{\"accountBankId\":\"b1\",\"accountBankName\":\"工商银行\",\"bankNo\":\"102\"}],"
                + "\"proCityAreaList\":[{\"proId\":\"p1\",\"proName\":\"上海\",\"cityList\":[{\"cityId\":\"c1\",\"cityName\":\"上海市\","
                + "\"areaList\":[{\"areaId\":\"a1\",\"areaName\":\"黄浦区\"}]}]}]}");
        server.state.put("auction.branches.b1.a1", "[{\"branchBankId\":\"r1\",\"branchBankCode\":\"102290\",\"branchBankName\":\"上海分行\"}]");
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
        return controller.get();
    }

    /** Taps row INDEX of the shown wheel dialog's wheel WHEEL, then its confirm button. */
    private static void pick(int wheel, int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(wheel)).getChildAt(0);
        rows.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.uitv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withNoCardTheWithdrawalPageBindsOne() throws Exception {
        UiDepositInCash cash = start(UiDepositInCash.class, new Intent(app, UiDepositInCash.class));
        until(() -> "800元".equals(((TextView) cash.findViewById(R.id.uitv_row1_value)).getText().toString()));
        cash.findViewById(R.id.uitv_row3_value).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UiDepositBind.class.getName(), intent.getComponent().getClassName());

        UiDepositBind page = start(UiDepositBind.class, intent);
        TextView idNo = page.findViewById(R.id.uiet_idNo_value);
        until(() -> "张三".equals(((TextView) page.findViewById(R.id.uiet_name_value)).getText().toString())
                && idNo.length() > 0);
        assertEquals("3101**********1234", idNo.getText().toString());
        // the banks and regions arrive in the second reply: wait for the bank wheel to open
        until(() -> {
            page.findViewById(R.id.uitv_bank_value).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        pick(R.id.uiwv_select1, 0);
        page.findViewById(R.id.uitv_city_value).performClick();
        pick(R.id.uiwv_select3, 0);
        assertEquals("上海 上海市 黄浦区", ((TextView) page.findViewById(R.id.uitv_city_value)).getText().toString());
        until(() -> {
            page.findViewById(R.id.uitv_branch_value).performClick();
            return ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.uiwv_select1) != null;
        });
        pick(R.id.uiwv_select1, 0);
        assertEquals("上海分行", ((TextView) page.findViewById(R.id.uitv_branch_value)).getText().toString());

        ((EditText) page.findViewById(R.id.uiet_cardnumber_value)).setText("6222020011113333");
        ((EditText) page.findViewById(R.id.uiet_phone_value)).setText("13800138000");
        page.findViewById(R.id.uitv_identify_send).performClick();
        until(() -> server.state.get("auction.checkCodes.13800138000") != null);
        until(() -> "验证码已发送到您的手机上".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) page.findViewById(R.id.uiet_identify_value))
                .setText(server.state.get("auction.checkCodes.13800138000").toString());
        page.findViewById(R.id.uitv_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_bind_tv_right).performClick();
        until(page::isFinishing);
        assertEquals("银行卡绑定成功。", ShadowToast.getTextOfLatestToast());
        JSONArray cards = new JSONArray(server.state.get("auction.bankCards").toString());
        assertEquals("工商银行", cards.getJSONObject(0).getString("bankName"));
        assertEquals("3333", cards.getJSONObject(0).getString("bankCode"));
    }
}
