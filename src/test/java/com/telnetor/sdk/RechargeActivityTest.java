package com.telnetor.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.order.Order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import air.com.wuba.cardealertong.App;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The payment SDK's recharge screen, opened by its own intent: a web recharge and its order's state. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    private AppServer server;
    private final List<PayResult> results = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        RechargeActivity.setResultListener(results::add);
    }

    @Test
    public void aWebRechargeIsOrderedAndItsPaidOrderReported() throws Exception {
        Order order = new Order();
        order.setParameter("rechargeType", "1");
        order.setParameter("merid", "m1");
        order.setParameter("cookie", "PPU=dealer");
        Intent intent = new Intent(App.getApp(), RechargeActivity.class).putExtra("order", order)
                .putExtra("payenable", PayActivityTest.allWays());
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.edt_recharge_money)).setText("100");
        screen.findViewById(R.id.radio_webpay).performClick();
        screen.findViewById(R.id.btn_recharge_immediately).performClick();
        PayActivityTest.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);

        AppServer.Request created = ReceivedRequests.at(server, "paycenter.example/payservice/createrecharge").get(0);
        assertEquals("101", created.params.get("channelId"));
        assertEquals("100.0", created.params.get("orderMoney"));
        Intent web = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("recharge", web.getStringExtra("tag"));

        // the web page paid the order: the payment center says so only once a test marks it paid
        @SuppressWarnings("unchecked")
        String payId = ((Map<String, ?>) server.state.get("paycenter.orders")).keySet().iterator().next();
        server.state.put("paycenter.paid", Collections.singleton(payId));
        shadowOf(screen).receiveResult(web, Activity.RESULT_OK,
                new Intent().putExtra("result", -1).putExtra("message", "充值失败").putExtra("payId", payId));
        PayActivityTest.await(() -> !results.isEmpty());

        assertEquals(payId, ReceivedRequests.at(server, "paycenter.example/payservice/getorder").get(0).params.get("payid"));
        assertEquals(0, results.get(0).result);
    }
}
