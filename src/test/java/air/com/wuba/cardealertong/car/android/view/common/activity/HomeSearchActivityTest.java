package air.com.wuba.cardealertong.car.android.view.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** the home page's search bar opens the search; a typed word asks the server for buyers' wants with it and lists them */
    @Test
    public void theHomeSearchBarSearchesTheBuyersWants() throws Exception {
        server.state.put("home.search.buyinfo", new org.json.JSONArray().put(new org.json.JSONObject().put("ID", "c1")
                .put("title", "求购奥迪A4L").put("userName", "李先生").put("phone", "联系TA").put("postdate", "2020-01-01")
                .put("count", 2)).toString());
        CSTMainActivity main = Robolectric.buildActivity(CSTMainActivity.class,
                new Intent(App.getApp(), CSTMainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.searchView).performClick();
        Intent next;
        do {
            next = shadowOf(App.getApp()).getNextStartedActivity();
        } while (next != null && !HomeSearchActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);

        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class, next).setup().get();
        ((EditText) activity.findViewById(R.id.search_edit)).setText("奥迪");
        shadowOf(Looper.getMainLooper()).idle();
        TextView search = activity.findViewById(R.id.home_search_button);
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals("搜索： 奥迪", search.getText().toString());

        search.performClick();
        waitFor(() -> ReceivedRequests.at(server, "api.example/ershouche/search/buyinfo").stream()
                .anyMatch(r -> "奥迪".equals(r.params.get("searchStr"))));

        AppServer.Request asked = ReceivedRequests.at(server, "api.example/ershouche/search/buyinfo").stream()
                .filter(r -> "奥迪".equals(r.params.get("searchStr"))).findFirst().orElse(null);
        assertNotNull(asked);
        assertEquals("1", asked.params.get("pageNum"));
        TabLayout tabs = activity.findViewById(R.id.home_serch_tablayout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("求购信息", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.home_search_list).getVisibility());
        android.view.View root = activity.getWindow().getDecorView();
        waitFor(() -> {
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return shows(root, "求购奥迪A4L");
        });
        assertEquals(true, shows(root, "已有2人获取"));
    }

    private static boolean shows(android.view.View root, String text) {
        if (root instanceof TextView) {
            return text.equals(((TextView) root).getText().toString()) && root.isShown();
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** a word that one of the dealer's two stock cars holds lists that car in the stock tab, and the other tabs answer */
    @Test
    public void aSearchListsTheMatchingStockCar() throws Exception {
        server.state.put("stock.car.901", new org.json.JSONObject().put("infoId", "901").put("title", "大众 朗逸").put("price", "8").toString());
        server.state.put("stock.car.902", new org.json.JSONObject().put("infoId", "902").put("title", "丰田 卡罗拉").put("price", "9").toString());
        CSTMainActivity main = Robolectric.buildActivity(CSTMainActivity.class,
                new Intent(App.getApp(), CSTMainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.searchView).performClick();
        Intent next;
        do {
            next = shadowOf(App.getApp()).getNextStartedActivity();
        } while (next != null && !HomeSearchActivity.class.getName().equals(next.getComponent().getClassName()));
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class, next).setup().get();
        ((EditText) activity.findViewById(R.id.search_edit)).setText("朗逸");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.home_search_button).performClick();
        TabLayout tabs = activity.findViewById(R.id.home_serch_tablayout);
        tabs.getTabAt(2).select();
        android.view.View root = activity.getWindow().getDecorView();
        waitFor(() -> {
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return shows(root, "大众 朗逸");
        });
        assertEquals("库存车源", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertEquals(true, shows(root, "大众 朗逸"));
        assertEquals(false, shows(root, "丰田 卡罗拉"));
        assertEquals("朗逸", ReceivedRequests.at(server, "api.example/ershouche/search/carstock").get(0).params.get("keyWord"));
        assertEquals("朗逸", ReceivedRequests.at(server, "api.example/ershouche/search/purchase").get(0).params.get("searchStr"));
        assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
