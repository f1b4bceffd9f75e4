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

    @org.junit.After
    public void tearDown() {
        // a signed-in dealer stays in the program's memory; the next test starts, as a new process does, with none
        air.com.wuba.cardealertong.car.android.view.login.LoginManager.getInstance().unResigsterCallback();
        com.dortefen.loginsdk.external.LoginClient.doLogoutOperate();
        air.com.wuba.cardealertong.car.android.model.socket.login.SocketLogin.getInstance().stopLogin();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.util.ReflectionHelpers.setStaticField(air.com.wuba.cardealertong.common.model.bean.user.User.class, "intsance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(car.wuba.saas.baseRes.user.User.class, "intsance", null);
    }

    /** a signed-in member dealer's search of the buyers' wants, the search screen opened by the main screen's search bar */
    private HomeSearchActivity searchAsMember(String word) throws Exception {
        server.state.put("passport.industry", "{\"wltInfo\":[{\"productTypeid\":1005,\"dispcityList\":[\"1\"]}]}");
        android.app.Activity main = air.com.wuba.cardealertong.car.android.view.login.SignIn.dealer("20102", "dealer20102", "13800020102");
        waitFor(() -> air.com.wuba.cardealertong.common.model.bean.user.User.getInstance().isVip() > 0);
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        org.robolectric.shadows.ShadowDialog.reset();
        main.findViewById(R.id.searchView).performClick();
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !HomeSearchActivity.class.getName().equals(next.getComponent().getClassName()));
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class, next).setup().get();
        ((EditText) activity.findViewById(R.id.search_edit)).setText(word);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.home_search_button).performClick();
        return activity;
    }

    private static TextView shown(android.view.View root, String text) throws InterruptedException {
        TextView[] found = new TextView[1];
        waitFor(() -> {
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return (found[0] = find(root, text)) != null;
        });
        return found[0];
    }

    private static TextView find(android.view.View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** a member buys a buyer's phone off his balance; the next one costs more than is left */
    @Test
    public void aMemberBuysABuyersPhone() throws Exception {
        server.state.put("home.search.buyinfo", new org.json.JSONArray()
                .put(new org.json.JSONObject().put("ID", "c1").put("title", "求购奥迪A4L").put("userName", "李先生")
                        .put("phone", "联系TA").put("postdate", "2020-01-01").put("count", 2))
                .put(new org.json.JSONObject().put("ID", "c2").put("title", "求购奥迪Q5").put("userName", "王女士")
                        .put("phone", "联系TA").put("postdate", "2020-01-02").put("count", 0)).toString());
        server.state.put("clue.buyer.phones", "{\"c1\":\"13911110001\",\"c2\":\"13911110002\"}");
        server.state.put("home.search.price", "5");
        server.state.put("pmc.balance", "8");
        HomeSearchActivity activity = searchAsMember("奥迪");
        android.view.View root = activity.getWindow().getDecorView();

        // the first buyer's phone: the price asked, taken, and the row shows the phone
        phoneOf(shown(root, "求购奥迪A4L")).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_positive).performClick();
        assertNotNull(shown(root, "13911110001"));
        assertNotNull(find(root, "已有3人获取"));
        assertEquals(3.0, Double.parseDouble(String.valueOf(server.state.get("pmc.balance"))), 0.001);
        assertEquals("c1", ReceivedRequests.at(server, "api.example/ershouche/clue/phone/get").get(0).params.get("clueId"));

        // the second costs more than is left: the dealer is asked to top up, the phone stays hidden
        org.robolectric.shadows.ShadowDialog.reset();
        phoneOf(find(root, "求购奥迪Q5")).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_positive).performClick();
        waitFor(() -> ReceivedRequests.at(server, "api.example/ershouche/clue/phone/get").size() == 2
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的推广余额不足,请在充值后重试。") != null);
        assertNotNull(find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的推广余额不足,请在充值后重试。"));
        assertEquals(null, find(root, "13911110002"));
        assertEquals(3.0, Double.parseDouble(String.valueOf(server.state.get("pmc.balance"))), 0.001);
    }

    /** a member buys a buyer's phone with another coupon than the one offered: the picked coupon is used */
    @Test
    public void aMemberBuysABuyersPhoneWithThePickedCoupon() throws Exception {
        server.state.put("home.search.buyinfo", new org.json.JSONArray().put(new org.json.JSONObject().put("ID", "c1")
                .put("title", "求购奥迪A4L").put("userName", "李先生").put("phone", "联系TA").put("postdate", "2020-01-01")
                .put("count", 2)).toString());
        server.state.put("clue.buyer.phones", "{\"c1\":\"13911110001\"}");
        server.state.put("home.search.price", "5");
        server.state.put("pmc.balance", "8");
        server.state.put("car-coupon.owned", "[{\"reDeemCode\":\"R1\",\"couponId\":\"R1\",\"money\":\"3\",\"couPonType\":\"101\","
                + "\"couPonState\":\"1\"},{\"reDeemCode\":\"R2\",\"couponId\":\"R2\",\"money\":\"2\",\"couPonType\":\"101\","
                + "\"couPonState\":\"1\"}]");
        HomeSearchActivity activity = searchAsMember("奥迪");
        android.view.View root = activity.getWindow().getDecorView();

        // the dialog offers the first coupon; its coupon row opens the picker, where the second is picked and confirmed
        phoneOf(shown(root, "求购奥迪A4L")).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog buy = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.use_coupon).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(air.com.wuba.cardealertong.car.android.view.user.activity.CouponActivity.class.getName(),
                picker.getComponent().getClassName());
        android.app.Activity coupons = Robolectric.buildActivity(
                air.com.wuba.cardealertong.car.android.view.user.activity.CouponActivity.class, picker).setup().get();
        android.view.View second = shown(coupons.getWindow().getDecorView(), "2");
        while (!(second.getParent() instanceof android.widget.AdapterView)) {
            second = (android.view.View) second.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) second.getParent();
        list.performItemClick(second, list.getPositionForView(second), 0);
        coupons.findViewById(R.id.header_right_text).performClick();
        assertEquals(true, coupons.isFinishing());
        buy.findViewById(R.id.im_alert_positive).performClick();

        assertNotNull(shown(root, "13911110001"));
        assertEquals("R2", ReceivedRequests.at(server, "api.example/ershouche/clue/phone/get").get(0).params.get("reDeemCode"));
        assertEquals(5.0, Double.parseDouble(String.valueOf(server.state.get("pmc.balance"))), 0.001);
    }

    /** the phone button of the row that holds the text view */
    private static android.view.View phoneOf(android.view.View inRow) {
        android.view.View row = inRow;
        while (row.findViewById(R.id.home_search_buy_info_phone) == null) {
            row = (android.view.View) row.getParent();
        }
        return row.findViewById(R.id.home_search_buy_info_phone);
    }

    /** a search that finds no buyers' wants lets the dealer apply for them */
    @Test
    public void aSearchWithoutBuyersWantsAppliesForThem() throws Exception {
        HomeSearchActivity activity = searchAsMember("宝马X3");
        android.view.View root = activity.getWindow().getDecorView();
        waitFor(() -> {
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return root.findViewById(R.id.applyBtn) != null && root.findViewById(R.id.applyBtn).isShown();
        });
        root.findViewById(R.id.applyBtn).performClick();
        waitFor(() -> server.state.get("home.search.applies") != null);
        org.json.JSONArray applies = new org.json.JSONArray(String.valueOf(server.state.get("home.search.applies")));
        assertEquals(1, applies.length());
        assertEquals("宝马X3", applies.getJSONObject(0).getString("searchstr"));
    }
}
