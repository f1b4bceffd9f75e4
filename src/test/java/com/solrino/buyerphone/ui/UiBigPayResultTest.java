package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.solrino.buyerphone.R;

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

/** The large-pay result, opened as the contract-signing page opens it once the contract is signed. */
@RunWith(RobolectricTestRunner.class)
public class UiBigPayResultTest {
    private AppServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    @Test
    public void showsTheLastRepayDayAsksForTheOrdersTakerAndOffersToChooseOne() throws Exception {
        server.state.put("auction.boughtCars", "[{\"orderSerial\":\"OS-31\",\"currentState\":1}]");
        Intent intent = new Intent(app, UiBigPayResult.class).putExtra("up_order_sn", "OS-31")
                .putExtra("lastReplayDate", "2027-01-15");
        UiBigPayResult page = Robolectric.buildActivity(UiBigPayResult.class, intent).setup().get();
        assertEquals("最晚还款日为2027-01-15，请按时还款",
                ((TextView) page.findViewById(R.id.uitv_detail)).getText().toString());
        until(() -> page.findViewById(R.id.uill_select_take_car_person).getVisibility() == View.VISIBLE);
        assertEquals("OS-31", new JSONObject(ReceivedRequests.at(server, "auction-api.example/api/takeCarPersonStatusUrl")
                .get(0).params.get("param")).getString("orderSerial"));

        TextView choose = page.findViewById(R.id.uitv_see_unpaid_select_car_person);
        ClickableSpan[] link = ((Spanned) choose.getText()).getSpans(0, choose.getText().length(), ClickableSpan.class);
        assertEquals("选择提车人", choose.getText().subSequence(((Spanned) choose.getText()).getSpanStart(link[0]),
                ((Spanned) choose.getText()).getSpanEnd(link[0])).toString());
        link[0].onClick(choose);
        Intent consignee = shadowOf(page).getNextStartedActivity();
        assertNotNull("the taker's page was not opened", consignee);
        assertEquals("com.solrino.buyerphone.ui.UiConsigneeWithJava", consignee.getComponent().getClassName());
        assertEquals("OS-31", consignee.getStringExtra("orderSerial"));
        assertEquals(1, consignee.getIntExtra("status", 0));
    }
}
