package com.evnero.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.bean.SearchResultBean;
import com.solrino.base.pojo.SearchFiltersItem;
import com.solrino.base.user.UserInfoHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import car.wuba.saas.router.Router;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The auction home ("/Home/Home") as the dealer app opens it: its pick-car page and the search it hands the car list. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static final String SEARCH_FILTER = "auction-api.example/api/SEARCH_FILTER_URL";

    private AppServer server;
    private Application app;
    private String session;
    private final Searches searches = new Searches();

    /** the searches the pick-car page hands its car list */
    public static class Searches {
        public final List<SearchResultBean> posted = new ArrayList<>();

        @Subscribe
        public void onSearch(SearchResultBean search) {
            posted.add(search);
        }
    }

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        session = SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        EventBus.getDefault().register(searches);
    }

    private final List<ActivityController<HomeActivity>> opened = new ArrayList<>();

    /** the home started by the intent its route sent; closed after the test, so its pages leave the event bus */
    private ActivityController<HomeActivity> start(Intent intent) {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        opened.add(controller);
        return controller;
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(searches);
        for (ActivityController<HomeActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Intent nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** a typed search is posted once as typed (type 1), then again with the server's reading of it */
    private void untilAnswered() throws Exception {
        until(() -> !searches.posted.isEmpty() && lastSearch().getSearchType() != 1);
    }

    private SearchResultBean lastSearch() {
        return searches.posted.get(searches.posted.size() - 1);
    }

    @Test
    public void theDealerAppsCarListEntryOpensThePickCarPageOnTheBrand() throws Exception {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        assertEquals(1, Router.get().route("CarRouter://mainProvider/mainForUXinPai", "cst_auction_carsource_list_2b",
                "{\"brandid\":\"8\",\"brandname\":\"宝马\"}").toBlocking().first().getCode());
        Intent intent = nextStarted();
        assertEquals(2, intent.getIntExtra("tab", -1));

        ActivityController<HomeActivity> controller = start(intent);
        HomeActivity home = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.TAB_PICK_CAR, home.getCurrentTab());
        assertTrue(home.findViewById(R.id.home_tab_pick_car).isSelected());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_backs).getVisibility());
        assertEquals("宝马", text(home, R.id.id_pick_car_tv_search_condition));
        assertEquals(View.GONE, home.findViewById(R.id.id_pick_car_tv_search_tip).getVisibility());
        assertEquals(5, lastSearch().getSearchType());
        assertEquals("8", lastSearch().getBrandBean().getBrandId());

        // the home is opened again (it stays one screen): the new brand replaces the old
        assertEquals(1, Router.get().route("CarRouter://mainProvider/mainForUXinPai", "cst_auction_carsource_list_2b",
                "{\"brandid\":\"9\",\"brandname\":\"奥迪\"}").toBlocking().first().getCode());
        controller.newIntent(nextStarted());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("奥迪", text(home, R.id.id_pick_car_tv_search_condition));
        assertEquals("9", lastSearch().getBrandBean().getBrandId());

        // tapping the condition drops it: the list is told, the search hint is back
        home.findViewById(R.id.id_pick_car_tv_search_condition).performClick();
        assertEquals(6, lastSearch().getSearchType());
        assertEquals(View.VISIBLE, home.findViewById(R.id.id_pick_car_tv_search_tip).getVisibility());
    }

    /** lays the screen out (the hall's header is a row of its list) */
    private static void layout(HomeActivity home) {
        View root = home.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the dealer's hall data, as the auction server keeps it */
    private void serveHall() {
        server.state.put("auction.home.hall", "{\"auctioningCarNum\":30,\"attentionCount\":3,\"unReadMsgNum\":2}");
        server.state.put("auction.home.c2bInfo", "{\"count\":\"5\"}");
        server.state.put("auction.home.c2bClue", "{\"counter\":\"12\"}");
        server.state.put("auction.home.individualOrderNum", "{\"result\":[]}");
        server.state.put("auction.home.faceSignStatus", "{\"status\":2}");
        server.state.put("auction.home.laPayStatus", "{}");
        server.state.put("auction.home.lowestDiscount", "{\"rate\":\"8.50\"}");
        server.state.put("auction.home.hotFilters", "{\"brandList\":[{\"hotId\":8,\"hotName\":\"宝马\",\"logo\":\"\"}]}");
    }

    @Test
    public void theDealerAppsAuctionEntryOpensTheHallWithTheDealersNumbers() throws Exception {
        serveHall();
        Robolectric.buildActivity(FragmentActivity.class).setup();
        assertEquals(1, Router.get().route("CarRouter://mainProvider/mainForUXinPai", "cst_auction_home_2b", "")
                .toBlocking().first().getCode());
        // the entry's own status check signs the dealer in to the auction again: the hall asks with that session
        until(() -> !session.equals(UserInfoHelper.getInstance(app).getSessionId())
                && UserInfoHelper.getInstance(app).getSessionId().equals(server.state.get("auction.sessionId")));

        ActivityController<HomeActivity> controller = start(nextStarted());
        HomeActivity home = controller.get();
        assertEquals(HomeActivity.TAB_HALL, home.getCurrentTab());
        until(() -> {
            layout(home);
            TextView all = home.findViewById(R.id.tv_all_num);
            TextView discount = home.findViewById(R.id.img_right_sub_title);
            return all != null && "查看全部35辆车".equals(all.getText().toString())
                    && "8.5折".equals(discount.getText().toString()) && withText(home.getWindow().getDecorView(), "宝马") != null;
        });
        assertEquals("查看全部35辆车", text(home, R.id.tv_all_num));
        assertEquals("今日收到12条新车源", text(home, R.id.tv_new_clue));
        assertEquals("8.5折", text(home, R.id.img_right_sub_title));
        assertEquals("30辆", text(home, R.id.tv_num));
        assertEquals("有3辆您关注的车", text(home, R.id.tv_secondary_tip));
        assertEquals(View.VISIBLE, home.findViewById(R.id.red_point).getVisibility());

        // a hot brand opens the pick-car page on it
        ((View) withText(home.getWindow().getDecorView(), "宝马").getParent()).performClick();
        controller.newIntent(nextStarted());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.TAB_PICK_CAR, home.getCurrentTab());
        assertEquals("宝马", text(home, R.id.id_pick_car_tv_search_condition));
        assertEquals("8", lastSearch().getBrandBean().getBrandId());
    }

    @Test
    public void theEmissionCheckShowsItsPromptUntilConfirmedOnce() throws Exception {
        serveHall();
        ARouter.getInstance().build("/Home/Home").navigation();
        HomeActivity home = start(nextStarted()).get();
        layout(home);
        home.findViewById(R.id.tv_query_emission).performClick();
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.uibtn_ok).performClick();
        assertEquals("com.solrino.buyerphone.ui.UiCheckEmission", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.tv_query_emission).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() == prompt);
        assertEquals("com.solrino.buyerphone.ui.UiCheckEmission", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private HomeActivity openWithSearch(String text) {
        ARouter.getInstance().build("/Home/Home").withInt("tab", 2)
                .withParcelable("data", new SearchFiltersItem(text)).navigation();
        HomeActivity home = start(nextStarted()).get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void aTypedSearchIsReadByTheServerIntoBrandSeriesAndPrice() throws Exception {
        server.state.put("auction.brands", "[{\"brandId\":\"8\",\"brandName\":\"宝马\"}]");
        server.state.put("auction.serials", "[{\"serialId\":\"80\",\"serialName\":\"X5\"}]");
        HomeActivity home = openWithSearch("宝马X5 30-50万");
        untilAnswered();

        assertEquals(session, ReceivedRequests.at(server, SEARCH_FILTER).get(0).params.get("sessionId"));
        SearchResultBean search = lastSearch();
        assertEquals(4, search.getSearchType());
        assertEquals("8", search.getBrandBean().getBrandId());
        assertEquals("80", search.getSerialBean().getSerialId());
        assertEquals(30, search.getMinPrice());
        assertEquals(50, search.getMaxPrice());
        assertEquals("宝马X5 30-50万", text(home, R.id.id_pick_car_tv_search_condition));
    }

    @Test
    public void aSearchNothingIsReadFromTellsTheListSoAndOneThatFailsDropsTheText() throws Exception {
        HomeActivity home = openWithSearch("随便看看");
        untilAnswered();
        assertEquals(3, lastSearch().getSearchType());
        assertEquals("随便看看", text(home, R.id.id_pick_car_tv_search_condition));

        searches.posted.clear();
        // the server fails on the brands it keeps: the list is told the search could not be read
        server.state.put("auction.brands", "not a list");
        openWithSearch("宝马");
        untilAnswered();
        assertEquals(2, lastSearch().getSearchType());
    }

    /** the page a banner of the hall's pager shows: the pager's current one */
    private static View currentPage(ViewPager pager) throws Exception {
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (position.getInt(page.getLayoutParams()) == pager.getCurrentItem()) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void theHallShowsTheBannersTheServerHoldsAndABannerOpensItsPage() throws Exception {
        serveHall();
        server.state.put("auction.home.newBanners", "[{\"id\":7,\"bannertitle\":\"春季专场\",\"picurl\":\"\","
                + "\"action\":\"1\",\"data\":\"https://auction-api.example/activity/spring\"},"
                + "{\"id\":8,\"bannertitle\":\"新车上架\",\"picurl\":\"\",\"action\":\"1\","
                + "\"data\":\"https://auction-api.example/activity/new\"}]");
        Robolectric.buildActivity(FragmentActivity.class).setup();
        assertEquals(1, Router.get().route("CarRouter://mainProvider/mainForUXinPai", "cst_auction_home_2b", "")
                .toBlocking().first().getCode());
        until(() -> !session.equals(UserInfoHelper.getInstance(app).getSessionId())
                && UserInfoHelper.getInstance(app).getSessionId().equals(server.state.get("auction.sessionId")));
        HomeActivity home = start(nextStarted()).get();
        until(() -> {
            layout(home);
            ViewPager pager = home.findViewById(R.id.vp_banner);
            return pager != null && pager.getAdapter() != null;
        });

        // two banners: a dot each, and the pager turning round them
        ViewPager pager = home.findViewById(R.id.vp_banner);
        assertEquals(Integer.MAX_VALUE, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.ll_dot_container)).getChildCount());

        // a tap opens the shown banner's page with its title, and tells the server which banner was tapped in the hall
        int shown = pager.getCurrentItem() % 2;
        String[] urls = {"https://auction-api.example/activity/spring", "https://auction-api.example/activity/new"};
        String[] titles = {"春季专场", "新车上架"};
        server.received.clear();
        currentPage(pager).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page was opened", page);
        assertEquals(urls[shown], page.getStringExtra("url"));
        assertEquals(titles[shown], page.getStringExtra("title"));
        String statics = "auction-api.example/api/BANNER_STATICS_URL";
        until(() -> !ReceivedRequests.at(server, statics).isEmpty());
        AppServer.Request told = ReceivedRequests.at(server, statics).get(0);
        assertEquals(String.valueOf(7 + shown), told.params.get("bannerId"));
        assertEquals("2", told.params.get("type"));
        // the server keeps the tap
        until(() -> server.state.containsKey("auction.bannerStatics"));
        org.json.JSONArray kept = new org.json.JSONArray(server.state.get("auction.bannerStatics").toString());
        assertEquals(1, kept.length());
        assertEquals(String.valueOf(7 + shown), kept.getJSONObject(0).getString("bannerId"));
        assertEquals("2", kept.getJSONObject(0).getString("type"));
    }
}
