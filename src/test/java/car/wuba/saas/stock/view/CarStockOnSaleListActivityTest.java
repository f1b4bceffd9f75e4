package car.wuba.saas.stock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import car.wuba.saas.stock.R;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CarStockOnSaleListActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        server.state.put("stock.car.801", new JSONObject().put("infoId", "801").put("title", "本田 雅阁").put("price", "15").put("state", "1").toString());
        server.state.put("stock.car.802", new JSONObject().put("infoId", "802").put("title", "日产 轩逸").put("price", "6").put("state", "1").toString());
        server.state.put("stock.car.803", new JSONObject().put("infoId", "803").put("title", "已售的车").put("state", "2").toString());
    }

    private static void waitFor(Activity a, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            View root = a.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
    }

    private static View row(View root, String title) {
        if (root instanceof TextView && title.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (v.findViewById(R.id.tv_intent) == null) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String intent(View root, String title) {
        View row = row(root, title);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_intent)).getText().toString();
    }

    /** opened from a customer card: the cars on sale; one is set as the customer's intended car, a second replaces it after asking */
    @Test
    public void setsAndReplacesTheCustomersIntendedCar() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, RouterReceiverJumpHelper.startCarStockOnSaleListActivity(new JSONObject().put("customerId", "c9").toString())
                .toBlocking().first().getCode());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        CarStockOnSaleListActivity list = Robolectric.buildActivity(CarStockOnSaleListActivity.class, started).setup().get();
        View root = list.getWindow().getDecorView();
        waitFor(list, () -> row(root, "日产 轩逸") != null);
        assertEquals("更换车源", intent(root, "本田 雅阁"));
        assertTrue("sold cars are not offered", row(root, "已售的车") == null);

        row(root, "本田 雅阁").findViewById(R.id.tv_intent).performClick();
        waitFor(list, () -> "当前车源".equals(intent(root, "本田 雅阁")));
        assertEquals("801", server.state.get("crm.intent.c9"));
        assertEquals("当前车源", intent(root, "本田 雅阁"));
        assertEquals("更换车源", intent(root, "日产 轩逸"));

        row(root, "日产 轩逸").findViewById(R.id.tv_intent).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(server.received.stream().filter(r -> r.path.endsWith("/addIntentionCar")).count() == 1);
        TextView confirm = null;
        for (View v : ask.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "确定".equals(((TextView) v).getText().toString())) {
                confirm = (TextView) v;
            }
        }
        confirm.performClick();
        waitFor(list, () -> "802".equals(server.state.get("crm.intent.c9")));
        assertEquals("802", server.state.get("crm.intent.c9"));
        String replaced = server.received.stream().filter(r -> r.path.endsWith("/addIntentionCar"))
                .reduce((a, b) -> b).get().params.get("content");
        assertEquals("the replacing request names the intention it replaces", "intent-c9", new JSONObject(replaced).getString("id"));
        assertTrue(list.isFinishing());
    }

    /** the list's filter: a price range narrows the list and is filled back in when the filter opens again */
    @Test
    public void aPriceFilterNarrowsTheList() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterReceiverJumpHelper.startCarStockOnSaleListActivity(new JSONObject().put("customerId", "c8").toString());
        CarStockOnSaleListActivity list = Robolectric.buildActivity(CarStockOnSaleListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View root = list.getWindow().getDecorView();
        waitFor(list, () -> row(root, "日产 轩逸") != null);

        list.findViewById(R.id.rl_filter).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        CarStockFilterActivity filter = Robolectric.buildActivity(CarStockFilterActivity.class, opened.intent).setup().get();
        ((TextView) filter.findViewById(R.id.et_price_down)).setText("20");
        ((TextView) filter.findViewById(R.id.et_price_up)).setText("10");
        filter.findViewById(R.id.btn_confirm).performClick();
        assertTrue("a reversed range is refused", !filter.isFinishing());
        ((TextView) filter.findViewById(R.id.et_price_down)).setText("12");
        ((TextView) filter.findViewById(R.id.et_price_up)).setText("20");
        filter.findViewById(R.id.btn_confirm).performClick();
        assertTrue(filter.isFinishing());

        shadowOf(list).receiveResult(opened.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitFor(list, () -> row(root, "日产 轩逸") == null);
        assertTrue(row(root, "日产 轩逸") == null);
        assertNotNull(row(root, "本田 雅阁"));
        assertEquals("12_20", server.received.get(server.received.size() - 1).params.get("priceRange"));

        list.findViewById(R.id.rl_filter).performClick();
        CarStockFilterActivity again = Robolectric.buildActivity(CarStockFilterActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("12", ((TextView) again.findViewById(R.id.et_price_down)).getText().toString());
        assertEquals("20", ((TextView) again.findViewById(R.id.et_price_up)).getText().toString());
    }
}
