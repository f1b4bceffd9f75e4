package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.UiAuctionDetail;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** A subscription's car list, opened by its intent with the subscription it shows. */
@RunWith(RobolectricTestRunner.class)
public class UiCarSourceSubscriptionListTest {
    private static final String SUBSCRIPTION = "{\"brandList\":[\"5\"],\"priceMin\":3,\"priceMax\":10}";
    private AppServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.cars", "[{\"id\":\"11\",\"auctionTitle\":\"大众朗逸\",\"brandId\":\"5\",\"pricesStart\":\"6.5\","
                + "\"sourceFrom\":500,\"auctionStatus\":2},"
                + "{\"id\":\"12\",\"auctionTitle\":\"大众帕萨特\",\"brandId\":\"5\",\"pricesStart\":\"12\",\"sourceFrom\":500},"
                + "{\"id\":\"13\",\"auctionTitle\":\"丰田卡罗拉\",\"brandId\":\"7\",\"pricesStart\":\"5\",\"sourceFrom\":500}]");
        server.state.put("evnero.personalCars", "[{\"publishId\":\"p-1\",\"carName\":\"个人的朗逸\",\"reservationPrice\":\"4\",\"cityName\":\"北京\","
                + "\"activeStatus\":2,\"sitList\":[{\"status\":0}]},"
                + "{\"publishId\":\"p-2\",\"carName\":\"个人的奥迪\",\"reservationPrice\":\"30\",\"cityName\":\"北京\","
                + "\"activeStatus\":2,\"sitList\":[{\"status\":0}]}]");
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private UiCarSourceSubscriptionList open() {
        Intent intent = new Intent(app, UiCarSourceSubscriptionList.class).putExtra("subscriptionCondition", SUBSCRIPTION);
        return Robolectric.buildActivity(UiCarSourceSubscriptionList.class, intent).setup().get();
    }

    @Test
    public void theSubscriptionsCarsAreListedAndACarOpensItsDetail() throws Exception {
        UiCarSourceSubscriptionList page = open();
        View list = page.findViewById(R.id.id_css_list_fragment_rv);
        until(() -> find(list, "大众朗逸") != null);
        assertEquals(null, find(list, "大众帕萨特"));
        assertEquals(null, find(list, "丰田卡罗拉"));
        assertEquals(SUBSCRIPTION, ReceivedRequests.at(server, "auction-api.example/url/CAR_SOURCE_SUBSCRIPTION_LIST")
                .get(0).params.get("userSubscribe"));
        assertEquals("6.5万", ((TextView) ((View) find(list, "大众朗逸").getParent().getParent())
                .findViewById(R.id.id_css_list_item_tv_price)).getText().toString());

        View row = find(list, "大众朗逸");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UiAuctionDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals("11", opened.getStringExtra("auctionId"));
    }

    @Test
    public void aCarOfAnUnknownReportKindStartsNoScreen() throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"11\",\"auctionTitle\":\"大众朗逸\",\"brandId\":\"5\",\"pricesStart\":\"6.5\","
                + "\"sourceFrom\":7,\"auctionStatus\":2}]");
        UiCarSourceSubscriptionList page = open();
        View list = page.findViewById(R.id.id_css_list_fragment_rv);
        until(() -> find(list, "大众朗逸") != null);

        View row = find(list, "大众朗逸");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertNull("a screen was started for a car no detail screen shows", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void thePersonalTabListsTheSubscriptionsPersonalCarsWithTheirCount() throws Exception {
        UiCarSourceSubscriptionList page = open();
        TextView tab = page.findViewById(R.id.id_css_list_tv_tab_individual);
        tab.performClick();
        until(() -> tab.getText().toString().startsWith("个人车源("));
        assertEquals("个人车源(1)", tab.getText().toString());
        JSONObject sent = new JSONObject(ReceivedRequests.at(server, "auction-api.example/personalapi/SUBSCRIBE_PERSONAL_LIST")
                .get(0).params.get("userSubscribe"));
        assertEquals(10, sent.getInt("priceMax"));
        assertNotNull(find(page.findViewById(R.id.id_css_list_fl_container), "个人的朗逸"));
    }
}
