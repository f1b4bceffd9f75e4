package com.solrino.buyerphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.pojo.DealerCarItem;
import com.solrino.buyerphone.ui.UiAuctionList;
import com.solrino.buyerphone.ui.UiCommonWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The dealer car list: the auction home's pick-car page ("/App/PickCarBusiness") and a channel's list (UiAuctionList). */
@RunWith(RobolectricTestRunner.class)
public class SingleCarListFragmentTest {
    private static final String CAR_LIST = "auction-api.example/urls/CAR_LIST";
    private AppServer server;
    private Application app;
    private String session;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        session = SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.cars", new JSONArray()
                .put(car("101", "宝马3系", "12", 7, "18.5", "1"))
                .put(car("102", "奥迪A4L", "13", 7, "20"))
                .put(car("103", "大众帕萨特", "12", 8, "9.8"))
                .put(car("104", "丰田凯美瑞", "12", 7, "12"))
                .toString());
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject car(String id, String title, String cityId, int channelId, String price, String... followed) throws Exception {
        return new JSONObject().put("id", id).put("auctionTitle", title).put("cityId", cityId).put("channelId", channelId)
                .put("pricesStart", price).put("isAttention", followed.length > 0 ? followed[0] : "0");
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private void chooseCities(String ids, String names) {
        app.getSharedPreferences("auction_city_info", Context.MODE_PRIVATE).edit()
                .putString("cityIds", ids).putString("cityNames", names).commit();
    }

    /** The pick-car page as the auction home's PickCarFragment puts it in place: by its route. */
    private SingleCarListFragment openPickCarPage() {
        Fragment page = (Fragment) ARouter.getInstance().build("/App/PickCarBusiness").navigation();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(controller);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page, "business").commitNow();
        return (SingleCarListFragment) page;
    }

    /** The cars the list shows (its adapter wraps the header row). */
    private static List<String> shownTitles(View page) {
        ListView list = ((cn.univs.pulltorefresh.library.PullToRefreshListView) page.findViewById(R.id.uilv_auction_list))
                .getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof DealerCarItem && ((DealerCarItem) item).getId() != null) {
                titles.add(((DealerCarItem) item).getAuctionTitle());
            }
        }
        return titles;
    }

    private int asked() {
        return ReceivedRequests.at(server, CAR_LIST).size();
    }

    private JSONObject lastAsk() throws Exception {
        List<AppServer.Request> asks = ReceivedRequests.at(server, CAR_LIST);
        return new JSONObject(asks.get(asks.size() - 1).params.get("req"));
    }

    @Test
    public void thePickCarPageShowsTheCarsOfTheChosenCity() throws Exception {
        chooseCities("12", "上海");
        SingleCarListFragment page = openPickCarPage();
        until(() -> !shownTitles(page.getView()).isEmpty());

        assertEquals(session, ReceivedRequests.at(server, CAR_LIST).get(0).params.get("sessionId"));
        assertEquals("[\"12\"]", lastAsk().getJSONArray("citySearch").toString());
        assertEquals(List.of("宝马3系", "大众帕萨特", "丰田凯美瑞"), shownTitles(page.getView()));
        assertEquals("共找到3辆车", ((TextView) page.getView().findViewById(R.id.search_num)).getText().toString());
    }

    @Test
    public void sortingByPriceAsksAgainAndShowsTheCheapestFirst() throws Exception {
        chooseCities("12", "上海");
        SingleCarListFragment page = openPickCarPage();
        until(() -> !shownTitles(page.getView()).isEmpty());
        int before = asked();

        page.getView().findViewById(R.id.id_pick_car_filter_rl_sort).performClick();
        page.onSortSelected("车价由低到高");
        until(() -> asked() > before && shownTitles(page.getView()).get(0).equals("大众帕萨特"));

        assertEquals("[\"2\"]", lastAsk().getJSONArray("orderNum").toString());
        assertEquals(List.of("大众帕萨特", "丰田凯美瑞", "宝马3系"), shownTitles(page.getView()));
        assertEquals("由低到高", ((TextView) page.getView().findViewById(R.id.id_pick_car_filter_tv_sort)).getText().toString());
    }

    @Test
    public void aChannelsListShowsThatChannelsCarsFromEveryCity() throws Exception {
        chooseCities("12", "上海");
        Intent intent = new Intent(app, UiAuctionList.class)
                .putExtra("from_where", "from_channel").putExtra("channelId", 7).putExtra("partnerSearch", 0);
        ActivityController<UiAuctionList> controller = Robolectric.buildActivity(UiAuctionList.class, intent).setup();
        opened.add(controller);
        View page = controller.get().findViewById(R.id.container);
        until(() -> !shownTitles(page).isEmpty());

        assertEquals(7, lastAsk().getInt("channelID"));
        assertEquals(0, lastAsk().getJSONArray("citySearch").length());
        assertEquals(List.of("宝马3系", "奥迪A4L", "丰田凯美瑞"), shownTitles(page));
    }

    /** The text of the empty page the list shows below its rows, or null. */
    private static String emptyPageText(View page) {
        ListView list = ((cn.univs.pulltorefresh.library.PullToRefreshListView) page.findViewById(R.id.uilv_auction_list))
                .getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView text = row.findViewById(R.id.id_no_data_tv_text);
            if (text != null && row.getVisibility() == View.VISIBLE) {
                return text.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void noCarsShowTheEmptyPageWhichTellsWhetherAFilterIsSet() throws Exception {
        chooseCities("99", "拉萨");
        SingleCarListFragment page = openPickCarPage();
        until(() -> "当前暂无车源".equals(emptyPageText(page.getView())));
        assertTrue(shownTitles(page.getView()).isEmpty());

        // with a sort chosen the same empty answer reads as no car matching
        page.getView().findViewById(R.id.id_pick_car_filter_rl_sort).performClick();
        page.onSortSelected("车价由高到低");
        until(() -> "没有符合条件的车".equals(emptyPageText(page.getView())));
        assertEquals("[\"3\"]", lastAsk().getJSONArray("orderNum").toString());
    }

    @Test
    public void anAnswerThatEveryAuctionHasEndedShowsTheEndedPage() throws Exception {
        chooseCities("12", "上海");
        server.state.put("auction.carListCode", 3);
        SingleCarListFragment page = openPickCarPage();
        until(() -> "当前所有拍品已结束".equals(emptyPageText(page.getView())));
        assertTrue(shownTitles(page.getView()).isEmpty());
    }

    @Test
    public void theServersRecommendedTagsAreOfferedAndAPriceTagFiltersTheList() throws Exception {
        server.state.put("auction.recommendTags", "[{\"type\":2,\"carPrice\":\"10-15万\",\"minCarPrice\":10,"
                + "\"maxCarPrice\":15},{\"type\":4,\"brand\":\"宝马\",\"seriesType\":\"3系\",\"brandId\":8,\"seriesId\":80}]");
        chooseCities("12", "上海");
        SingleCarListFragment page = openPickCarPage();
        android.view.ViewGroup tags = page.getView().findViewById(R.id.recommended_filter);
        until(() -> tags.getChildCount() == 2 && !shownTitles(page.getView()).isEmpty());
        assertEquals("10-15万", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("宝马3系", ((TextView) tags.getChildAt(1)).getText().toString());

        int before = asked();
        ((android.widget.CheckBox) tags.getChildAt(0)).setChecked(true);
        until(() -> asked() > before && shownTitles(page.getView()).equals(List.of("丰田凯美瑞")));
        assertEquals(List.of("丰田凯美瑞"), shownTitles(page.getView()));
    }

    @Test
    public void uncheckingThePriceTagAsksAgainWithNoUpperPrice() throws Exception {
        server.state.put("auction.cars", new JSONArray(server.state.get("auction.cars").toString())
                .put(car("105", "保时捷卡宴", "12", 7, "88")).toString());
        server.state.put("auction.recommendTags", "[{\"type\":2,\"carPrice\":\"10-15万\",\"minCarPrice\":10,\"maxCarPrice\":15}]");
        chooseCities("12", "上海");
        SingleCarListFragment page = openPickCarPage();
        android.view.ViewGroup tags = page.getView().findViewById(R.id.recommended_filter);
        until(() -> tags.getChildCount() == 1 && shownTitles(page.getView()).size() == 4);
        android.widget.CheckBox tag = (android.widget.CheckBox) tags.getChildAt(0);
        int before = asked();
        tag.setChecked(true);
        until(() -> asked() > before && shownTitles(page.getView()).equals(List.of("丰田凯美瑞")));

        // unchecked, the price limit is gone: the 88万 car is back
        int checked = asked();
        tag.setChecked(false);
        until(() -> asked() > checked && !shownTitles(page.getView()).equals(List.of("丰田凯美瑞")));
        assertEquals(0, lastAsk().optInt("moneySearchLow"));
        assertEquals(0, lastAsk().optInt("moneySearchHigh"));
        assertEquals(List.of("宝马3系", "大众帕萨特", "丰田凯美瑞", "保时捷卡宴"), shownTitles(page.getView()));
    }

    @Test
    public void theListsPersonalCarsHeaderOpensItsWebPage() throws Exception {
        chooseCities("12", "上海");
        SingleCarListFragment page = openPickCarPage();
        until(() -> !shownTitles(page.getView()).isEmpty());
        View root = page.getActivity().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);

        page.getView().findViewById(R.id.direct_text).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.solrino.buyerphone.ui.UiDirectSaleVehicle", intent.getComponent().getClassName());
        // the name is the common web page's
        assertEquals(UiCommonWebView.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.targetActivity);
        ActivityController<UiCommonWebView> controller = Robolectric.buildActivity(UiCommonWebView.class, intent).setup();
        opened.add(controller);

        assertEquals("个人车辆专场", ((TextView) controller.get().findViewById(R.id.mytitle_tv_title)).getText().toString());
        String url = shadowOf((android.webkit.WebView) controller.get().findViewById(R.id.uiwv_message_detail)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://auction-api.example/urls/SKY_NET_H5dealerid=") && url.endsWith("&from_page=1"));
    }
}
