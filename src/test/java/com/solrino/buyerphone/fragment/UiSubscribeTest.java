package com.solrino.buyerphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.UiCarSourceSubscriptionList;

import org.json.JSONObject;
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

/** The car subscriptions page ("/App/Subscription"), put in place by its route. */
@RunWith(RobolectricTestRunner.class)
public class UiSubscribeTest {

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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

    @Test
    public void eachSubscriptionShowsItsCarsAndCountAndADeleteTakesItOff() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.brandNames", "{\"5\":\"大众\"}");
        server.state.put("auction.subscriptions", "[{\"brandList\":[\"5\"],\"priceMin\":3,\"priceMax\":10}]");
        server.state.put("auction.cars", "[{\"id\":\"11\",\"auctionTitle\":\"大众朗逸\",\"brandId\":\"5\",\"pricesStart\":\"6.5\"},"
                + "{\"id\":\"12\",\"auctionTitle\":\"大众帕萨特\",\"brandId\":\"5\",\"pricesStart\":\"12\"}]");

        Fragment page = (Fragment) ARouter.getInstance().build("/App/Subscription").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View list = page.getView().findViewById(R.id.recycler);
        until(() -> find(list, "大众朗逸") != null);
        assertNotNull(find(list, "大众"));
        assertNotNull(find(list, "3-10万"));
        assertEquals(null, find(list, "大众帕萨特"));
        TextView all = list.findViewById(R.id.id_subscription_normal_tv_all);
        assertEquals("查看全部(1)", all.getText().toString());

        all.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UiCarSourceSubscriptionList.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("subscribeId"));

        list.findViewById(R.id.id_subscription_normal_iv_delete).performClick();
        until(() -> page.getView().findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals("1", ReceivedRequests.at(server, "auction-api.example/urls/DELETE_SUBSCRIBE").get(0).params.get("id"));
        assertEquals("[]", server.state.get("auction.subscriptions").toString());
    }

    @Test
    public void aSubscriptionWhoseOnlyLevelCodeTheAppDoesNotKnowStillShowsItsCard() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.brandNames", "{\"5\":\"大众\"}");
        // "9" is an exterior level newer than the app's list
        server.state.put("auction.subscriptions", "[{\"brandList\":[\"5\"],\"exteriorLevelList\":[\"9\"]}]");
        server.state.put("auction.cars", "[{\"id\":\"11\",\"auctionTitle\":\"大众朗逸\",\"brandId\":\"5\",\"pricesStart\":\"6.5\"}]");

        Fragment page = (Fragment) ARouter.getInstance().build("/App/Subscription").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View list = page.getView().findViewById(R.id.recycler);
        until(() -> find(list, "大众朗逸") != null);
        assertNotNull(find(list, "外观"));
        assertEquals("查看全部(1)", ((TextView) list.findViewById(R.id.id_subscription_normal_tv_all)).getText().toString());
    }
}
