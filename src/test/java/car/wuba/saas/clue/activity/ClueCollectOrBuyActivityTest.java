package car.wuba.saas.clue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.common.CarMiPushType;
import car.wuba.saas.clue.common.CluesPush;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;
import com.dortefen.bangbang.uicomponents.other.DownarrowTextView;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import org.robolectric.shadows.ShadowDialog;

/** The clue pushes open ClueCollectOrBuyActivity on the collect list or the buy list; their rows and filters go to the server. */
@RunWith(RobolectricTestRunner.class)
public class ClueCollectOrBuyActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ListAdapter rows(Activity screen) {
        return rows(screen, R.id.car_collect_list);
    }

    private static ListAdapter rows(Activity screen, int list) {
        ListAdapter rows = ((PullToRefreshListView) screen.findViewById(list)).getRefreshableView().getAdapter();
        return rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
    }

    private static JSONObject car(String id, String brand, String city, String state, double sale) throws Exception {
        return new JSONObject().put("infoId", id).put("brand", brand).put("chexi", "A4").put("buyTime", "2019")
                .put("rundistance", "3万公里").put("price", "20万").put("cityName", city).put("lianxiren", "王先生")
                .put("addDate", "2026-12-01").put("state", state).put("sale", sale);
    }

    @Test
    public void theCollectListShowsTheBuyRequestsOfTheCityAndFollowsTheAreaFilter() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        User.getInstance().setVip(0);
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setString("location_city", "北京");
        server.state.put("clue.personalcars", new JSONArray().put(car("1", "奥迪", "北京", "1", 0))
                .put(car("2", "宝马", "北京", "2", 30)).put(car("3", "大众", "上海", "2", 20)).toString());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new CluesPush().onMessageReceive("{\"click_url\":\"" + CarMiPushType.CAR_SHOUCHE_LIST + "\"}");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        ClueCollectOrBuyActivity screen = Robolectric.buildActivity(ClueCollectOrBuyActivity.class, started).setup().get();
        await(() -> rows(screen) != null && rows(screen).getCount() == 2);

        assertEquals("北京", server.received.stream().filter(r -> r.path.endsWith("/clue/personalcar/list")).findFirst().get().params.get("cityName"));
        assertEquals(2, rows(screen).getCount());
        FrameLayout parent = new FrameLayout(screen);
        View bought = rows(screen).getView(0, null, parent);
        assertEquals("奥迪A4", ((TextView) bought.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("已购买", ((TextView) bought.findViewById(R.id.status_tv)).getText().toString());
        assertEquals("30.0元", ((TextView) rows(screen).getView(1, null, parent).findViewById(R.id.status_tv)).getText().toString());

        // the area filter opens the area screen; its choice reloads the list for that city
        DownarrowTextView area = screen.findViewById(R.id.car_collect_area);
        area.performClick();
        Intent areaScreen = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarCollectAreaActivity.class.getName(), areaScreen.getComponent().getClassName());
        server.received.clear();
        shadowOf(screen).receiveResult(areaScreen, CarCollectAreaActivity.RESULT_CODE_AREA,
                new Intent().putExtra("area", "上海").putExtra("province", "上海").putExtra("city", "上海").putExtra("ids", "2"));
        await(() -> rows(screen).getCount() == 1);

        List<String> cities = server.received.stream().filter(r -> r.path.endsWith("/clue/personalcar/list"))
                .map(r -> r.params.get("cityName")).collect(Collectors.toList());
        assertEquals(List.of("上海"), cities);
        assertEquals("上海", area.getLabel());
        assertEquals("大众A4", ((TextView) rows(screen).getView(0, null, parent).findViewById(R.id.title_tv)).getText().toString());
    }

    private static JSONObject clue(String id, String title, String brandValue, String isPay) throws Exception {
        return new JSONObject().put("clueId", id).put("title", title).put("cityName", "北京").put("infoPrice", "15")
                .put("linkman", "李女士").put("postTime", "12-01").put("isPay", isPay).put("payPrice", "20").put("brandValue", brandValue);
    }

    @Test
    public void theBuyListShowsTheCitysBuyCluesAndFollowsTheBrandFilter() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        User.getInstance().setVip(0);
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setString("location_city", "北京");
        server.state.put("clue.buyclues", new JSONArray().put(clue("1", "求购奥迪A4", "9", "0"))
                .put(clue("2", "求购宝马3系", "3", "1")).toString());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new CluesPush().onMessageReceive("{\"click_url\":\"" + CarMiPushType.CAR_QIUGOU_LIST + "\"}");
        Intent started = shadowOf(host).getNextStartedActivity();
        ClueCollectOrBuyActivity screen = Robolectric.buildActivity(ClueCollectOrBuyActivity.class, started).setup().get();
        await(() -> rows(screen, R.id.car_novip_list) != null && rows(screen, R.id.car_novip_list).getCount() == 2);

        AppServer.Request asked = server.received.stream().filter(r -> r.path.endsWith("/clue/buy/list")).findFirst().get();
        assertEquals("北京", asked.params.get("cityName"));
        assertEquals("no status chosen sends 2", "2", asked.params.get("status"));
        FrameLayout parent = new FrameLayout(screen);
        View first = rows(screen, R.id.car_novip_list).getView(0, null, parent);
        assertEquals("求购奥迪A4", ((TextView) first.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("预算参考:15万", ((TextView) first.findViewById(R.id.price_tv)).getText().toString());
        assertEquals("20元", ((TextView) first.findViewById(R.id.status_tv)).getText().toString());

        // the brand filter opens the car-type screen; the brand it hands back narrows the list
        screen.findViewById(R.id.car_collect_brand).performClick();
        Intent types = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarCollectTypeActivity.class.getName(), types.getComponent().getClassName());
        server.received.clear();
        shadowOf(screen).receiveResult(types, CarCollectTypeActivity.RESULT_CODE_TYPE, new Intent().putExtra("name", "宝马")
                .putExtra("brandvid", "3").putExtra("brandname", "宝马").putExtra("linevid", "").putExtra("linename", ""));
        await(() -> rows(screen, R.id.car_novip_list).getCount() == 1);

        assertEquals("3", server.received.stream().filter(r -> r.path.endsWith("/clue/buy/list")).findFirst().get().params.get("brandValue"));
        View only = rows(screen, R.id.car_novip_list).getView(0, null, parent);
        assertEquals("求购宝马3系", ((TextView) only.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("已购买", ((TextView) only.findViewById(R.id.status_tv)).getText().toString());
    }

    /** a dealer whose balance falls short of a buy request's price is offered a recharge: the clue server makes him the order */
    @Test
    public void aShortBalanceLeadsToARechargeOrderForTheDealer() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("clue.personalcars", new JSONArray().put(car("1", "奥迪", "北京", "2", 30))
                .put(car("2", "宝马", "北京", "2", 5)).toString());
        server.state.put("clue.account", new JSONObject().put("zhb", "10").put("gift", "0").put("isVip", 0).put("tc", 0).toString());
        server.state.put("clue.recharge.offer", new JSONObject().put("productName", "账户充值").put("accountType", "1").toString());
        Activity main = SignIn.dealer("61", "dealer61", "13800000061");
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        User.getInstance().setVip(0);
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setString("location_city", "北京");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new CluesPush().onMessageReceive("{\"click_url\":\"" + CarMiPushType.CAR_SHOUCHE_LIST + "\"}");
        ClueCollectOrBuyActivity screen = Robolectric.buildActivity(ClueCollectOrBuyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> rows(screen) != null && rows(screen).getCount() == 2);

        rows(screen).getView(0, null, new FrameLayout(screen)).findViewById(R.id.status_tv).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(car.wuba.saas.ui.R.id.positive) != null);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(car.wuba.saas.ui.R.id.positive).performClick();
        await(() -> server.state.containsKey("clue.recharges"));

        assertEquals(1, ReceivedRequests.at(server, "clue-api.example/clue/pay/args").size());
        JSONObject order = new JSONArray(server.state.get("clue.recharges").toString()).getJSONObject(0);
        assertEquals("61", order.getString("merid"));
        assertEquals("账户充值", order.getString("productName"));
        assertEquals("30.0", ReceivedRequests.at(server, "clue-api.example/clue/getaccount").get(0).params.get("price"));
    }
}
