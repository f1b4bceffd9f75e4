package com.evnero.personalmodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortefen.auction.WubaAuction;
import com.evnero.homemodule.HomeActivity;
import com.evnero.personalmodule.R;
import com.solrino.base.AccountManager2;
import com.solrino.base.AuctionConfig;
import com.solrino.base.AuctionRouter;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.library.util.AppContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The auction home's personal-auction tab ("/Personal/PersonalFragment"): the personal cars the server lists. */
@RunWith(RobolectricTestRunner.class)
public class UXPickCarPersonalFragmentTest {
    private static final String CAR_LIST = "auction-api.example/personalapi/PERSONAL_CAR_LIST";

    private AppServer server;
    private Application app;
    private ActivityController<HomeActivity> controller;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AuctionRouter.init(app);
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$homemodule");
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$personalmodule");
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        server.state.put("auction.sessionId", "s-1");
        UserInfoHelper.getInstance(app).setSessionId("s-1");
        WubaAuction.getInstance().init(new AuctionConfig(app, false,
                new AccountManager2.Account("PPU=abc", new AccountManager2.UserInfo("13800000000"))));
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the home opened by its route, on the hall; its "new cars" line opens the personal tab */
    private HomeActivity openPersonalTab() throws Exception {
        server.state.put("auction.home.hall", "{\"auctioningCarNum\":30,\"attentionCount\":3,\"unReadMsgNum\":2}");
        server.state.put("auction.home.c2bInfo", "{\"count\":\"5\"}");
        server.state.put("auction.home.c2bClue", "{\"counter\":\"2\"}");
        server.state.put("auction.home.individualOrderNum", "{\"result\":[]}");
        server.state.put("auction.home.faceSignStatus", "{\"status\":2}");
        server.state.put("auction.home.laPayStatus", "{}");
        server.state.put("auction.home.lowestDiscount", "{\"rate\":\"8.50\"}");
        server.state.put("auction.home.hotFilters", "{\"brandList\":[]}");
        ARouter.getInstance().build("/Home/Home").navigation();
        controller = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        HomeActivity home = controller.get();
        until(() -> {
            layout(home.getWindow().getDecorView());
            TextView clue = home.findViewById(com.evnero.homemodule.R.id.tv_new_clue);
            return clue != null && clue.getText().toString().contains("2");
        });
        home.findViewById(com.evnero.homemodule.R.id.tv_new_clue).performClick();
        return home;
    }

    private static RecyclerView cars(HomeActivity home) {
        return ((RefreshAndLoadMoreView) home.findViewById(R.id.id_pick_car_personal_rlv)).getRecyclerView();
    }

    private static TextView row(RecyclerView cars, int position, int id) {
        layout(cars);
        return cars.getChildAt(position).findViewById(id);
    }

    /** a dealer with the personal-car service open; one car being grabbed (state 2), one on preview (state 1) */
    private HomeActivity serveTwoCarsAndOpen() throws Exception {
        server.state.put("evnero.personalDealer", new JSONObject().put("dealerLevel", "2")
                .put("openC2BStatus", true).put("status", "1").put("questionnaireAnswered", "1").toString());
        server.state.put("evnero.personalCars", "[{\"publishId\":\"p-1\",\"carName\":\"大众 朗逸\",\"activeStatus\":2,"
                + "\"cityName\":\"北京市朝阳区\",\"sitList\":[{\"status\":0},{\"status\":1}]},"
                + "{\"publishId\":\"p-2\",\"carName\":\"丰田 卡罗拉\",\"activeStatus\":1,\"cityName\":\"北京市海淀区\","
                + "\"sitList\":[{\"status\":0},{\"status\":1}]}]");
        HomeActivity home = openPersonalTab();
        RecyclerView cars = cars(home);
        until(() -> cars.getAdapter() != null && cars.getAdapter().getItemCount() == 2);
        return home;
    }

    @Test
    public void thePersonalTabShowsTheServersPersonalCars() throws Exception {
        HomeActivity home = serveTwoCarsAndOpen();
        RecyclerView cars = cars(home);

        assertEquals(HomeActivity.TAB_PERSONAL, home.getCurrentTab());
        assertEquals(2, cars.getAdapter().getItemCount());
        assertEquals("大众 朗逸", row(cars, 0, R.id.id_pick_car_list_item_tv_car_name).getText().toString());
        assertEquals("竞抢中", row(cars, 0, R.id.id_pick_car_list_item_tv_state).getText().toString());
        assertEquals("丰田 卡罗拉", row(cars, 1, R.id.id_pick_car_list_item_tv_car_name).getText().toString());
        // the first page alone, asked as a refresh: its count is shown above the list
        assertEquals(1, ReceivedRequests.at(server, CAR_LIST).size());
        JSONObject req = new JSONObject(ReceivedRequests.at(server, CAR_LIST).get(0).params.get("req"));
        assertEquals(1, req.getInt("refresh"));
        assertEquals(1, req.getInt("page"));
        assertEquals("共找到2辆车", ((TextView) home.findViewById(R.id.id_pick_car_personal_tv_search_num)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.id_pick_car_personal_rlv).getVisibility());
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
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

    @Test
    public void theStateFilterAsksForTheChosenStatesAndCountsThemOnItsTab() throws Exception {
        HomeActivity home = serveTwoCarsAndOpen();
        RecyclerView cars = cars(home);

        home.findViewById(R.id.id_pick_car_filter_rl_condition).performClick();
        PopupWindow filter = shadowOf(app).getLatestPopupWindow();
        withText(filter.getContentView(), "竞抢中").performClick();
        TextView count = home.findViewById(R.id.id_pick_car_filter_tv_condition_count);
        // a choice is counted on the tab at once, and asked for only when confirmed
        assertEquals("1", count.getText().toString());
        assertEquals(1, ReceivedRequests.at(server, CAR_LIST).size());
        withText(filter.getContentView(), "确定").performClick();
        until(() -> cars.getAdapter().getItemCount() == 1);

        assertEquals(false, filter.isShowing());
        List<AppServer.Request> asked = ReceivedRequests.at(server, CAR_LIST);
        JSONObject req = new JSONObject(asked.get(asked.size() - 1).params.get("req"));
        assertEquals("[\"2\"]", req.getJSONArray("statusArry").toString());
        assertEquals(1, req.getInt("page"));
        assertEquals(1, cars.getAdapter().getItemCount());
        assertEquals("大众 朗逸", row(cars, 0, R.id.id_pick_car_list_item_tv_car_name).getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
    }
}
