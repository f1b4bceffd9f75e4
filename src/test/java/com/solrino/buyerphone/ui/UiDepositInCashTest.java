package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.solrino.buyerphone.R;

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

/** Withdrawing deposit (UiDepositInCash), opened by the deposit page's withdraw button. */
@RunWith(RobolectricTestRunner.class)
public class UiDepositInCashTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.deposit", "{\"type\":2,\"availableAmount\":\"800\",\"frozenAmount\":\"200\",\"extractedAmount\":\"800\"}");
        server.state.put("auction.bankCards", "[{\"cardId\":\"c1\",\"isDefault\":0,\"bankName\":\"工商银行\",\"bankCode\":\"1111\"},"
                + "{\"cardId\":\"c2\",\"isDefault\":1,\"bankName\":\"招商银行\",\"bankType\":\"储蓄卡\",\"bankCode\":\"6222\"}]");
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

    @Test
    public void theDefaultCardGetsAnAmountUpToTheWithdrawable() throws Exception {
        UiDeposit deposit = start(UiDeposit.class, new Intent(app, UiDeposit.class));
        until(() -> "1000.00".equals(((TextView) deposit.findViewById(R.id.id_deposit_tv_total_balance)).getText().toString()));
        deposit.findViewById(R.id.uitv_incash_sure).performClick();
        Intent[] next = new Intent[1];
        for (int i = 0; i < 600 && next[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next[0] = shadowOf(app).getNextStartedActivity();
        }
        StringBuilder asked = new StringBuilder();
        server.received.forEach(r -> asked.append(r.path).append(' ').append(r.params).append('\n'));
        assertTrue(asked + " " + ShadowToast.getTextOfLatestToast(), next[0] != null);
        assertEquals(UiDepositInCash.class.getName(), next[0].getComponent().getClassName());
        UiDepositInCash page = start(UiDepositInCash.class, next[0]);
        TextView card = page.findViewById(R.id.uitv_row3_value);
        until(() -> card.getText().toString().contains("6222"));
        assertEquals("800元", ((TextView) page.findViewById(R.id.uitv_row1_value)).getText().toString());

        EditText amount = page.findViewById(R.id.uiet_row2_value);
        amount.setText("900");
        ((EditText) page.findViewById(R.id.uiet_row4_value)).setText("1");
        page.findViewById(R.id.uitv_submit).performClick();
        assertEquals("提取金额不能超过可提金额", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.uitv_identify_send).performClick();
        until(() -> server.state.get("auction.checkCodes.AUTH") != null);
        amount.setText("300");
        ((EditText) page.findViewById(R.id.uiet_row4_value)).setText(server.state.get("auction.checkCodes.AUTH").toString());
        page.findViewById(R.id.uitv_submit).performClick();
        until(() -> server.state.get("auction.withdrawals") != null);
        assertEquals("[{\"amount\":\"300\",\"bankId\":\"c2\"}]", server.state.get("auction.withdrawals").toString());
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_incash_tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_incash_tv_confirm).performClick();
        assertTrue(page.isFinishing());
    }
}
