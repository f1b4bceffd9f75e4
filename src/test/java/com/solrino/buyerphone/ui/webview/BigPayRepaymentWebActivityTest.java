package com.solrino.buyerphone.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.UiLaPayRepayment;
import com.solrino.library.util.X5WebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The repayment page ("/App/BigPayRepayment") that a loan's repayment (UiLaPayRepayment) opens. */
@RunWith(RobolectricTestRunner.class)
public class BigPayRepaymentWebActivityTest {
    private AppServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        // the payment servers' answers of this test: no unfinished order, no bank limit, the payment page
        server.route("auction-api.example", "/api/LA_PAY_UNFINISHED_ORDER",
                (req, s) -> AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"ongoing\":0}}"));
        server.route("auction-api.example", "/api/LA_PAY_BANK_MONEY_LIMIT",
                (req, s) -> AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"code\":0}}"));
        server.route("auction-api.example", "/api/LA_PAY_REPAYMENT",
                (req, s) -> AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"url\":"
                        + "\"https://pay.example/repay?order=YX-1\",\"success_url\":\"pay.example/done\"}}"));
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    @Test
    public void theRepayButtonOpensThePaymentPageAtItsAddress() throws Exception {
        // the extras the large pay account's loan row hands on
        Intent intent = new Intent(app, UiLaPayRepayment.class)
                .putExtra("totalPrice", "10100").putExtra("principal", "10000").putExtra("interest", "100")
                .putExtra("penalty", "0").putExtra("priceTip", "最晚还款日：2026-9-20").putExtra("overdueStatus", 0)
                .putExtra("applyId", "9").putExtra("yxpLoanOrderNo", "YX-1").putExtra("yxLoanOrderNo", "O-1")
                .putExtra("order_id", "3");
        UiLaPayRepayment page = Robolectric.buildActivity(UiLaPayRepayment.class, intent).setup().get();
        until(() -> !ReceivedRequests.at(server, "auction-api.example/api/LA_PAY_UNFINISHED_ORDER").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.id_repayment_tv_confirm).performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        JSONObject sent = new JSONObject(ReceivedRequests.at(server, "auction-api.example/api/LA_PAY_REPAYMENT").get(0)
                .params.get("param"));
        assertEquals("10100", sent.getString("amount"));
        assertEquals("YX-1", sent.getString("up_order_sn"));

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BigPayRepaymentWebActivity.class.getName(), opened.getComponent().getClassName());
        BigPayRepaymentWebActivity web = Robolectric.buildActivity(BigPayRepaymentWebActivity.class, opened).setup().get();
        X5WebView view = web.findViewById(com.evnero.personalmodule.R.id.id_common_web_wv);
        assertEquals("https://pay.example/repay?order=YX-1", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getUserAgentString().endsWith(" clientsource/3"));
    }
}
