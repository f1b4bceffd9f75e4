package com.telnetor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.order.Order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import air.com.wuba.cardealertong.App;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The payment SDK's pay screen, opened by its own intent: the order, the balance, the pay way. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private AppServer server;
    private final List<PayResult> results = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        PayActivity.setResultListener(results::add);
    }

    static HashMap<String, Boolean> allWays() {
        HashMap<String, Boolean> ways = new HashMap<>();
        ways.put("wechat", true);
        ways.put("alipay", true);
        ways.put("webpay", true);
        return ways;
    }

    private static ActivityController<PayActivity> open() {
        Order order = new Order();
        order.setParameter("orderMoney", "50");
        order.setParameter("productName", "置顶推广");
        order.setParameter("merid", "m1");
        order.setParameter("orderId", "o1");
        order.setParameter("cookie", "PPU=dealer");
        Intent intent = new Intent(App.getApp(), PayActivity.class).putExtra("order", order).putExtra("payenable", allWays());
        return Robolectric.buildActivity(PayActivity.class, intent).setup();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(PayActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aBalanceIsShownAndTakenOffTheAmountDue() throws Exception {
        server.state.put("paycenter.balance", 30);
        PayActivity screen = open().get();
        await(() -> ((CheckBox) screen.findViewById(R.id.chx_account_balance)).isChecked());

        assertEquals("￥50.0", text(screen, R.id.tv_amount));
        assertTrue(text(screen, R.id.tv_account_balance).endsWith("30.0"));
        assertEquals("￥20.0", text(screen, R.id.tv_need_to_pay));
        assertEquals("PPU=dealer", ReceivedRequests.at(server, "paycenter.example/payservice/getinfo").get(0).headers.get("cookie"));
    }

    @Test
    public void anAlipayPaymentIsOrderedAndEndsUnpaid() throws Exception {
        ActivityController<PayActivity> controller = open();
        PayActivity screen = controller.get();
        await(() -> !ReceivedRequests.at(server, "paycenter.example/payservice/getinfo").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.radio_alipay).performClick();
        assertTrue(screen.findViewById(R.id.btn_pay_immediately).isEnabled());
        screen.findViewById(R.id.btn_pay_immediately).performClick();
        await(() -> !ReceivedRequests.at(server, "paycenter.example/payservice/createpay").isEmpty());
        AppServer.Request created = ReceivedRequests.at(server, "paycenter.example/payservice/createpay").get(0);
        assertEquals("119", created.params.get("channelId"));
        assertEquals("2", created.params.get("accountpay"));
        assertEquals("50", created.params.get("orderMoney"));

        // Alipay's answer comes while the screen is away; back on it, the failure shows
        Dialog shown = null;
        for (int i = 0; i < 200 && (shown == null || shown.findViewById(R.id.tv_dialog_message) == null); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            controller.pause().resume();
            shown = ShadowDialog.getLatestDialog();
        }
        assertEquals("支付失败", ((TextView) shown.findViewById(R.id.tv_dialog_message)).getText().toString());

        screen.findViewById(R.id.btn_pay_close).performClick();
        assertEquals(1, results.size());
        assertEquals(-1, results.get(0).result);
        assertTrue(screen.isFinishing());
    }
}
