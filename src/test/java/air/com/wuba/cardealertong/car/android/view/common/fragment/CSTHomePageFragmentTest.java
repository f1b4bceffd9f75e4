package air.com.wuba.cardealertong.car.android.view.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.storage.LocalStore;
import com.evnero.homemodule.HomeActivity;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.ui.UiAssessment;
import com.youth.banner.adapter.BannerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;
import air.com.wuba.cardealertong.car.android.view.common.activity.HybridCommonActivity;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.model.alarm.Alarm;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import car.wuba.saas.stock.view.CarStockListActivity;
import stubs.server.AppServer;

/** The home page of a signed-in dealer: its banners open what they link to, and it shows the activity rows and counts. */
@RunWith(RobolectricTestRunner.class)
public class CSTHomePageFragmentTest {

    private static final String WEB = "wubacst://jumppage/commonWebPage?query={\"elements\":{\"title\":{\"text\":\"春季活动\"}},"
            + "\"data\":{\"jumpParameter\":{\"isNewContainer\":\"1\"},\"url\":\"https://m.example/spring\"}}";

    private AppServer server;

    @Before
    public void signIn() throws Exception {
        // the sign-in's socket monitor arms the process's alarm, which Robolectric keeps from one test's Application to the next
        Field alarm = Alarm.class.getDeclaredField("instance");
        alarm.setAccessible(true);
        alarm.set(null, null);
        server = AppServer.start();
        server.reset();
        LoginConfig.appContext = App.getApp();
        LocalStore.getInstance().clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void keepBanners(String... links) throws Exception {
        JSONArray banners = new JSONArray();
        for (int i = 0; i < links.length; i++) {
            banners.put(new JSONObject().put("activityId", String.valueOf(i)).put("activityName", "banner" + i)
                    .put("imgUrl", "https://img.example/b" + i + ".png").put("clickUrl", links[i]));
        }
        server.state.put("home.activities", banners.toString());
    }

    /** the signed-in dealer's main screen, its home page showing the banners */
    private CSTMainActivity openHome() throws InterruptedException {
        CSTMainActivity main = (CSTMainActivity) SignIn.dealer("42", "dealer42", "13800000000");
        // the sign-in ends with the dealer's IM sign-in (one cut off by the test's end holds back the later ones)
        waitFor(() -> User.getInstance().isOnline());
        waitFor(() -> {
            com.youth.banner.Banner banner = (com.youth.banner.Banner) main.findViewById(R.id.banner);
            return User.getInstance().getUid() == 42 && banner != null && banner.getAdapter() != null && banner.getRealCount() > 0;
        });
        return main;
    }

    /** taps the banner that shows the real position's item, as its page does */
    private static void tap(CSTMainActivity main, int real) throws InterruptedException {
        Thread.sleep(600); // the banner takes no second tap within half a second
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        com.youth.banner.Banner banner = (com.youth.banner.Banner) main.findViewById(R.id.banner);
        BannerAdapter adapter = banner.getAdapter();
        ViewGroup pages = (ViewGroup) banner.getViewPager2().getChildAt(0);
        int position = banner.getRealCount() > 1 && banner.isInfiniteLoop() ? real + 1 : real;
        RecyclerView.ViewHolder page = adapter.onCreateViewHolder(pages, adapter.getItemViewType(position));
        adapter.onBindViewHolder(page, position);
        page.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Class<?> screen) {
        for (Intent next; (next = shadowOf(App.getApp()).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** a web banner opens the web page screen; the stock banner opens the dealer's stock list, whose car opens its detail */
    @Test
    public void theBannersOpenTheWebPageAndTheStockList() throws Exception {
        keepBanners(WEB, "wubacst://jumppage/stockcarlist_nativepage?query={}");
        server.state.put("stock.car.901", new JSONObject().put("infoId", "901").put("title", "大众 朗逸").put("state", "1").put("sync", "3").toString());
        server.state.put("stock.car.902", new JSONObject().put("infoId", "902").put("title", "丰田 卡罗拉").put("state", "1").put("sync", "3").toString());
        CSTMainActivity main = openHome();

        tap(main, 0);
        Intent web = started(HybridCommonActivity.class);
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("https://m.example/spring"));

        tap(main, 1);
        CarStockListActivity list = Robolectric.buildActivity(CarStockListActivity.class, started(CarStockListActivity.class)).setup().get();
        View root = list.getWindow().getDecorView();
        waitFor(() -> {
            layout(list);
            return withText(root, "大众 朗逸") != null && withText(root, "丰田 卡罗拉") != null;
        });
        assertNotNull(withText(root, "大众 朗逸"));
        View row = withText(root, "丰田 卡罗拉");
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(car.wuba.saas.stock.view.StockDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("902", detail.getStringExtra("key_id"));
    }

    /**
     * the auction banner, for a dealer signed in at the sign-in screen, opens the auction home (the module the sign-in
     * started, signed in to the auction servers by its own status check), which loads its hall; the hall's price check
     * opens the buyer's assessment screen
     */
    @Test
    public void theAuctionBannerOpensTheAuctionHome() throws Exception {
        keepBanners("wubacst://jumppage/cst_auction_home_2b?query={}");
        // the dealer has an auction account bound, and the auction servers keep its hall
        server.state.put("auction.thirdBind.42", 1);
        server.state.put("auction.home.hall", "{\"auctioningCarNum\":30,\"attentionCount\":3,\"unReadMsgNum\":0}");
        server.state.put("auction.home.c2bInfo", "{\"count\":\"5\"}");
        server.state.put("auction.home.c2bClue", "{\"counter\":\"12\"}");
        server.state.put("auction.home.individualOrderNum", "{\"result\":[]}");
        server.state.put("auction.home.faceSignStatus", "{\"status\":2}");
        server.state.put("auction.home.laPayStatus", "{}");
        server.state.put("auction.home.lowestDiscount", "{\"rate\":\"8.50\"}");
        server.state.put("auction.home.hotFilters", "{\"brandList\":[]}");
        CSTMainActivity main = (CSTMainActivity) SignIn.dealer("42", "dealer42", "13800000000");
        waitFor(() -> {
            com.youth.banner.Banner banner = (com.youth.banner.Banner) main.findViewById(R.id.banner);
            return banner != null && banner.getAdapter() != null && banner.getRealCount() > 0;
        });

        tap(main, 0);
        Intent opened = started(HomeActivity.class);
        waitFor(() -> server.state.get("auction.sessionId") != null && server.state.get("auction.sessionId")
                .equals(UserInfoHelper.getInstance(App.getApp()).getSessionId()));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, opened).setup().get();
        waitFor(() -> {
            layout(home);
            TextView all = home.findViewById(com.evnero.homemodule.R.id.tv_all_num);
            return all != null && "查看全部35辆车".equals(all.getText().toString());
        });
        assertEquals(HomeActivity.TAB_HALL, home.getCurrentTab());
        assertEquals("查看全部35辆车", ((TextView) home.findViewById(com.evnero.homemodule.R.id.tv_all_num)).getText().toString());

        home.findViewById(com.evnero.homemodule.R.id.tv_query_price).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(started(UiAssessment.class));
    }

    /** the auction banner shows the hall of a bound dealer for whom the auction servers keep nothing yet */
    @Test
    public void theAuctionBannerShowsTheHallOfADealerWithNothingKept() throws Exception {
        keepBanners("wubacst://jumppage/cst_auction_home_2b?query={}");
        server.state.put("auction.thirdBind.42", 1);
        CSTMainActivity main = (CSTMainActivity) SignIn.dealer("42", "dealer42", "13800000000");
        waitFor(() -> {
            com.youth.banner.Banner banner = (com.youth.banner.Banner) main.findViewById(R.id.banner);
            return banner != null && banner.getAdapter() != null && banner.getRealCount() > 0;
        });

        tap(main, 0);
        Intent opened = started(HomeActivity.class);
        waitFor(() -> server.state.get("auction.sessionId") != null && server.state.get("auction.sessionId")
                .equals(UserInfoHelper.getInstance(App.getApp()).getSessionId()));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, opened).setup().get();
        waitFor(() -> {
            layout(home);
            TextView clues = home.findViewById(com.evnero.homemodule.R.id.tv_new_clue);
            TextView tip = home.findViewById(com.evnero.homemodule.R.id.tv_secondary_tip);
            return clues != null && "查看我的车源".equals(clues.getText().toString())
                    && "喜欢的车提前关注".equals(tip.getText().toString());
        });
        assertEquals(HomeActivity.TAB_HALL, home.getCurrentTab());
        assertEquals("查看我的车源", ((TextView) home.findViewById(com.evnero.homemodule.R.id.tv_new_clue)).getText().toString());
        assertEquals("喜欢的车提前关注", ((TextView) home.findViewById(com.evnero.homemodule.R.id.tv_secondary_tip)).getText().toString());
        assertEquals("查看全部车辆", ((TextView) home.findViewById(com.evnero.homemodule.R.id.tv_all_num)).getText().toString());
    }

    /** the home page shows the activity rows and the counts the server keeps */
    @Test
    public void theHomePageShowsTheActivitiesAndCounts() throws Exception {
        keepBanners(WEB);
        server.state.put("home.active", new JSONArray()
                .put(new JSONObject().put("type", 1).put("contextId", 11).put("title", "奥迪A4L 已售出").put("content", "北京").put("price", "25"))
                .put(new JSONObject().put("type", 2).put("contextId", 12).put("title", "求购 宝马3系").put("content", "上海").put("price", "30"))
                .toString());
        server.state.put("home.count", "{\"myInfoCount\":7,\"couponCount\":2,\"yesterdayCount\":15}");
        CSTMainActivity main = openHome();
        View root = main.getWindow().getDecorView();
        waitFor(() -> {
            layout(main);
            TextView onlines = (TextView) main.findViewById(R.id.onlines);
            return onlines != null && "7".contentEquals(onlines.getText()) && withText(root, "求购 宝马3系") != null;
        });
        assertEquals("7", ((TextView) main.findViewById(R.id.onlines)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.clues)).getText().toString());
        assertEquals("15", ((TextView) main.findViewById(R.id.visits)).getText().toString());
        assertNotNull(withText(root, "奥迪A4L 已售出"));
        assertNotNull(withText(root, "求购 宝马3系"));
    }
}
