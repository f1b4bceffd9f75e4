package car.wuba.saas.clue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.adapter.CouponAdapter;
import car.wuba.saas.clue.bean.CarCouponData;
import car.wuba.saas.clue.bean.message.CouponMessage;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    public static class Picked {
        final List<CouponMessage> messages = new ArrayList<>();

        @Subscribe
        public void on(CouponMessage message) {
            messages.add(message);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static JSONObject coupon(String id, String code, double money, int type, int state) throws Exception {
        return new JSONObject().put("couponId", id).put("reDeemCode", code).put("money", money)
                .put("couPonType", String.valueOf(type)).put("couPonState", String.valueOf(state));
    }

    /** opened from a buy-clue row (from 101) with its coupon: the usable 101 coupons are listed, the row's one is
     *  chosen, and "确定" hands it back over the event bus and closes */
    @Test
    public void picksTheCouponForAClue() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("clue.coupons", new JSONArray()
                .put(coupon("c1", "R1", 10, 101, 1))
                .put(coupon("c2", "R2", 20, 101, 1))
                .put(coupon("c3", "R3", 30, 201, 1))
                .put(coupon("c4", "R4", 40, 101, 2)).toString());
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                    .putExtra("from", 101).putExtra("couponid", "c2");
            CouponActivity screen = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
            PullToRefreshListView list = screen.findViewById(R.id.coupon_list);
            waitFor(() -> coupons(list.getRefreshableView().getAdapter()).size() > 0);
            assertEquals("101", server.received.stream().filter(r -> r.path.endsWith("/coupon/getList"))
                    .findFirst().get().params.get("couPonType"));
            // the two usable buy-clue coupons
            assertEquals(java.util.Arrays.asList("c1", "c2"), coupons(list.getRefreshableView().getAdapter()));

            screen.findViewById(R.id.header_right_text).performClick();

            assertEquals(1, picked.messages.size());
            assertEquals("R2", picked.messages.get(0).getReDeemCode());
            assertEquals("20.0", picked.messages.get(0).getCouponPrice());
            assertEquals("c2", picked.messages.get(0).getCouponId());
            assertTrue(screen.isFinishing());
        } finally {
            EventBus.getDefault().unregister(picked);
        }
    }

    /** from the coupon screen's add button: a code the operator issued becomes a usable coupon once; an unknown
     *  or used code is refused and adds nothing */
    @Test
    public void exchangesARedeemCode() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("clue.coupon.codes", new JSONObject()
                .put("GIFT50", new JSONObject().put("couponId", "c9").put("money", 50).put("couPonType", "101")).toString());

        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)).setup().get();
        coupons.findViewById(R.id.add_coupon).performClick();
        Intent started = shadowOf(coupons).getNextStartedActivity();
        assertEquals(CouponAddActivity.class.getName(), started.getComponent().getClassName());
        CouponAddActivity add = Robolectric.buildActivity(CouponAddActivity.class, started).setup().get();

        ((android.widget.EditText) add.findViewById(R.id.coupon_edit)).setText("GIFT50");
        add.findViewById(R.id.coupon_add_button).performClick();
        waitFor(() -> server.state.get("clue.coupons") != null);
        JSONArray kept = new JSONArray(String.valueOf(server.state.get("clue.coupons")));
        assertEquals(1, kept.length());
        assertEquals("c9", kept.getJSONObject(0).getString("couponId"));
        assertEquals("GIFT50", kept.getJSONObject(0).getString("reDeemCode"));
        assertEquals("1", kept.getJSONObject(0).getString("couPonState"));

        // the same code again, then a code never issued
        add.findViewById(R.id.coupon_add_button).performClick();
        ((android.widget.EditText) add.findViewById(R.id.coupon_edit)).setText("NOPE");
        add.findViewById(R.id.coupon_add_button).performClick();
        waitFor(() -> exchanges(server) == 3);
        Thread.sleep(200);
        assertEquals(1, new JSONArray(String.valueOf(server.state.get("clue.coupons"))).length());
    }

    private static List<String> coupons(ListAdapter adapter) {
        List<String> ids = new ArrayList<>();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof CouponAdapter && ((CouponAdapter) adapter).getData() != null) {
            for (CarCouponData coupon : ((CouponAdapter) adapter).getData()) {
                ids.add(coupon.getCouponId());
            }
        }
        return ids;
    }

    private static long exchanges(AppServer server) {
        return server.received.stream().filter(r -> r.path.endsWith("/coupon/exchange")).count();
    }
}
