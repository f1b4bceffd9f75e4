package com.evnero.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.pojo.SearchFiltersItem;
import com.solrino.buyerphone.pojo.DealerCarItem;
import com.solrino.base.user.UserInfoHelper;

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

import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import car.wuba.saas.router.Router;
import cn.univs.pulltorefresh.library.PullToRefreshListView;
import stubs.server.AppServer;

/** The search of brands and series ("/Home/SearchVehicle"), as the hall and the pick-car page open it. */
@RunWith(RobolectricTestRunner.class)
public class SearchVehicleActivityTest {
    private Application app;
    private String session;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        session = SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.home.searchKeywords", "[\"宝马\",\"奥迪\"]");
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The search screen the tap started, once it shows the hot searches; shown gets the texts of its list. */
    private SearchVehicleActivity openSearch(View tapped, Activity from, List<String> shown) throws Exception {
        tapped.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SearchVehicleActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SearchVehicleActivity> controller = Robolectric.buildActivity(SearchVehicleActivity.class, intent).setup();
        opened.add(controller);
        SearchVehicleActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.home_search_vehicle_rv);
        until(() -> list.getAdapter().getItemCount() >= 2 && shownTexts(screen).contains("热门搜索"));
        shown.addAll(shownTexts(screen));
        return screen;
    }

    private static List<String> shownTexts(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        texts(screen.findViewById(R.id.home_search_vehicle_rv), texts);
        return texts;
    }

    private static void tap(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.findViewById(R.id.home_search_vehicle_rv).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The auction home as the home page's auction banner opens it, on its hall. */
    private ActivityController<HomeActivity> openHall() throws Exception {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        Router.get().route("CarRouter://mainProvider/mainForUXinPai", "cst_auction_home_2b", "").toBlocking().first();
        until(() -> !session.equals(UserInfoHelper.getInstance(app).getSessionId()));
        Intent entry = shadowOf(app).getNextStartedActivity();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, entry).setup();
        opened.add(controller);
        return controller;
    }

    @Test
    public void aHotSearchOpensThePickCarPageOnItAndIsKeptAmongTheRecentOnes() throws Exception {
        ActivityController<HomeActivity> controller = openHall();
        HomeActivity home = controller.get();

        List<String> shown = new ArrayList<>();
        SearchVehicleActivity search = openSearch(home.findViewById(R.id.ed_search_car), home, shown);
        assertEquals(List.of("热门搜索", "宝马", "奥迪"), shown);
        tap(search, "奥迪");
        assertTrue(search.isFinishing());

        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(HomeActivity.TAB_PICK_CAR, pick.getIntExtra("tab", -1));
        assertEquals("奥迪", ((SearchFiltersItem) pick.getParcelableExtra("data")).getText());
        controller.newIntent(pick);
        shadowOf(Looper.getMainLooper()).idle();
        TextView condition = home.findViewById(R.id.id_pick_car_tv_search_condition);
        assertEquals("奥迪", condition.getText().toString());

        // the pick-car page's search opens on its text, the recent search first
        shown.clear();
        SearchVehicleActivity again = openSearch(home.findViewById(R.id.id_pick_car_search_container), home, shown);
        assertEquals("奥迪", ((EditText) again.findViewById(R.id.home_search_vehicle_et)).getText().toString());
        assertEquals(List.of("历史搜索", "奥迪", "热门搜索", "宝马", "奥迪"), shown);

        // an empty search is not sent
        ((EditText) again.findViewById(R.id.home_search_vehicle_et)).setText("  ");
        again.findViewById(R.id.common_title_right_tv).performClick();
        assertFalse(again.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // a typed one is
        ((EditText) again.findViewById(R.id.home_search_vehicle_et)).setText("宝马X5");
        again.findViewById(R.id.common_title_right_tv).performClick();
        assertTrue(again.isFinishing());
        assertEquals("宝马X5", ((SearchFiltersItem) shadowOf(app).getNextStartedActivity().getParcelableExtra("data")).getText());
    }

    /** The cars the pick-car list shows (its adapter wraps the header row). */
    private static List<String> shownCars(Activity home) {
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.uilv_auction_list)).getRefreshableView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof DealerCarItem && ((DealerCarItem) item).getId() != null) {
                titles.add(((DealerCarItem) item).getAuctionTitle());
            }
        }
        return titles;
    }

    @Test
    public void aTypedBrandShowsItsCarsOnThePickCarList() throws Exception {
        AppServer server = AppServer.start();
        server.state.put("auction.brands", "[{\"brandId\":\"1\",\"brandName\":\"宝马\"},{\"brandId\":\"2\",\"brandName\":\"奥迪\"}]");
        server.state.put("auction.cars", "[{\"id\":\"101\",\"auctionTitle\":\"宝马3系\",\"brandId\":\"1\",\"pricesStart\":\"18\"},"
                + "{\"id\":\"102\",\"auctionTitle\":\"奥迪A4L\",\"brandId\":\"2\",\"pricesStart\":\"20\"},"
                + "{\"id\":\"103\",\"auctionTitle\":\"宝马X5\",\"brandId\":\"1\",\"pricesStart\":\"40\"}]");
        ActivityController<HomeActivity> controller = openHall();
        HomeActivity home = controller.get();

        SearchVehicleActivity search = openSearch(home.findViewById(R.id.ed_search_car), home, new ArrayList<>());
        ((EditText) search.findViewById(R.id.home_search_vehicle_et)).setText("宝马");
        search.findViewById(R.id.common_title_right_tv).performClick();
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        until(() -> shownCars(home).equals(List.of("宝马3系", "宝马X5")));
    }
}
