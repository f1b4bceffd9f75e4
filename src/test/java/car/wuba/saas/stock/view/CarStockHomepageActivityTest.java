package car.wuba.saas.stock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import java.util.function.BooleanSupplier;

import car.wuba.saas.router.Router;
import car.wuba.saas.stock.R;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CarStockHomepageActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        server.state.put("stock.car.901", new JSONObject().put("infoId", "901").put("title", "大众 朗逸").put("state", "1").put("sync", "1").toString());
        server.state.put("stock.car.902", new JSONObject().put("infoId", "902").put("title", "丰田 卡罗拉").put("state", "1").put("sync", "3").toString());
        server.state.put("stock.car.903", new JSONObject().put("infoId", "903").put("title", "别克 英朗").put("state", "2").put("sync", "2").toString());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shows(View root, String title) {
        if (root instanceof TextView) {
            return title.equals(((TextView) root).getText().toString()) && root.isShown();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), title)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** the stock homepage (router jumpESCStockHomePage) counts the dealer's cars; the unsynced tile opens the list of unsynced cars */
    @Test
    public void homepageCountsTheStockAndOpensTheUnsyncedList() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, Router.get().route("CarRouter://stock/stockForMain", "jumpESCStockHomePage", "").toBlocking().first().getCode());
        Intent started = shadowOf(host).getNextStartedActivity();
        CarStockHomepageActivity home = Robolectric.buildActivity(CarStockHomepageActivity.class, started).setup().get();
        waitFor(() -> "3".equals(text(home, R.id.tv_amount_all_stock)));
        assertEquals("3", text(home, R.id.tv_amount_all_stock));
        assertEquals("1", text(home, R.id.tv_amount_58));
        assertEquals("2", text(home, R.id.tv_amount_on_sale));
        assertEquals("1", text(home, R.id.tv_amount_sold_out));
        assertEquals("1", text(home, R.id.tv_amount_unsync));

        home.findViewById(R.id.rl_unsync).performClick();
        CarStockListActivity list = Robolectric.buildActivity(CarStockListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("未同步", text(list, R.id.tv_sync));
        View root = list.getWindow().getDecorView();
        waitFor(() -> { layout(list); return shows(root, "丰田 卡罗拉"); });
        assertEquals("3", server.received.get(server.received.size() - 1).params.get("sync"));
        assertEquals(false, shows(root, "大众 朗逸"));
    }

    /** the stock list (router jumpStockList, all cars): the state menu's "已售" asks for the sold cars; "全部" drops the filter again */
    @Test
    public void listStateMenuNarrowsAndWidensTheList() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String all = new JSONObject().put("condition", new JSONObject().put("synStatus", "1").toString()).toString();
        Router.get().route("CarRouter://stock/stockForMain", "jumpStockList", all).toBlocking().first();
        CarStockListActivity list = Robolectric.buildActivity(CarStockListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View root = list.getWindow().getDecorView();
        waitFor(() -> { layout(list); return shows(root, "别克 英朗"); });

        list.findViewById(R.id.rl_state).performClick();
        layout(list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rv_state).getVisibility());
        View soldItem = null;
        ViewGroup menu = list.findViewById(R.id.rv_state);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (shows(menu.getChildAt(i), "已售")) {
                soldItem = menu.getChildAt(i);
            }
        }
        assertNotNull(soldItem);
        clickText(soldItem, "已售");
        waitFor(() -> { layout(list); return !shows(root, "大众 朗逸") && shows(root, "别克 英朗"); });
        assertEquals("2", server.received.get(server.received.size() - 1).params.get("state"));
        assertEquals(true, shows(root, "别克 英朗"));
        assertEquals("已售", text(list, R.id.tv_state));
        assertEquals(View.GONE, list.findViewById(R.id.rv_state).getVisibility());

        list.findViewById(R.id.rl_state).performClick();
        layout(list);
        clickText(list.findViewById(R.id.rv_state), "全部");
        waitFor(() -> { layout(list); return shows(root, "大众 朗逸"); });
        assertNull(server.received.get(server.received.size() - 1).params.get("state"));
        assertEquals("状态", text(list, R.id.tv_state));
    }

    /** the stock list's filter screen: a confirmed price range is asked for and narrows the list */
    @Test
    public void theFilterScreenNarrowsTheList() throws Exception {
        server.state.put("stock.car.901", new JSONObject().put("infoId", "901").put("title", "大众 朗逸").put("price", "8").put("state", "1").put("sync", "1").toString());
        server.state.put("stock.car.903", new JSONObject().put("infoId", "903").put("title", "别克 英朗").put("price", "16").put("state", "2").put("sync", "2").toString());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String all = new JSONObject().put("condition", new JSONObject().put("synStatus", "1").toString()).toString();
        Router.get().route("CarRouter://stock/stockForMain", "jumpStockList", all).toBlocking().first();
        CarStockListActivity list = Robolectric.buildActivity(CarStockListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View root = list.getWindow().getDecorView();
        waitFor(() -> { layout(list); return shows(root, "大众 朗逸"); });

        list.findViewById(R.id.rl_filter).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        CarStockFilterActivity filter = Robolectric.buildActivity(CarStockFilterActivity.class, opened.intent).setup().get();
        ((TextView) filter.findViewById(R.id.et_price_down)).setText("10");
        ((TextView) filter.findViewById(R.id.et_price_up)).setText("20");
        filter.findViewById(R.id.btn_confirm).performClick();
        shadowOf(list).receiveResult(opened.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        waitFor(() -> { layout(list); return !shows(root, "大众 朗逸"); });
        assertEquals(false, shows(root, "大众 朗逸"));
        assertEquals(true, shows(root, "别克 英朗"));
        assertEquals("10_20", server.received.get(server.received.size() - 1).params.get("priceRange"));
    }

    private static boolean clickText(View root, String title) {
        if (root instanceof TextView && title.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), title)) {
                    return true;
                }
            }
        }
        return false;
    }
}
