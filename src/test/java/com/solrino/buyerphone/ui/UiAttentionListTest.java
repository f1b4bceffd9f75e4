package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.fragment.UiAttentionFragment;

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
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The attention list ("/App/AttentionList", which the pick-car list opens): the buyer's followed cars, then cars to follow. */
@RunWith(RobolectricTestRunner.class)
public class UiAttentionListTest {
    private stubs.server.AppServer server;
    private Application app;
    private ActivityController<UiAttentionList> controller;

    @Before
    public void signIn() throws Exception {
        server = stubs.server.AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        // the follow button's helper keeps the application it was first made with: an earlier test's
        Field helper = com.solrino.buyerphone.util.AttentionUtil.class.getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    @After
    public void close() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        settle();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /**
     * Waits till the requests the screen has sent (on the buyer module's HTTP pool) are answered and their answers
     * handled. The list asks for its page twice as it opens (its first load, then its first resume, which the parent
     * tab's own resume call has already taken as the first), so the second page can still be on its way when the
     * first is shown: tapped then, the follow button's answer could come before it and the page would put the
     * unfollowed car back.
     */
    private static void settle() throws Exception {
        Field field = Class.forName("com.solrino.buyerphone.http.ThreadPoolHelper").getDeclaredField("sPool");
        field.setAccessible(true);
        until(() -> {
            try {
                ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
                return pool == null || (pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private UiAttentionList open() {
        ARouter.getInstance().build("/App/AttentionList").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route started nothing", intent);
        controller = Robolectric.buildActivity(UiAttentionList.class, intent).setup();
        return controller.get();
    }

    /** The single-car / package-car switch of the list. */
    private static View carTypes(UiAttentionList screen) {
        return ((UiAttentionFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container)).getCarTypeGroup();
    }

    /** The titles of the car rows, in the list's order. */
    private static List<String> titles(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView title = row.findViewById(R.id.tvTitle);
            titles.add(title == null ? "-" : title.getText().toString());
        }
        return titles;
    }

    @Test
    public void theFollowedCarsAreShownThenTheCarsToFollow() throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"11\",\"carSourceID\":\"7\",\"auctionTitle\":\"宝马3系 2016款\",\"pricesStart\":\"12.5\","
                + "\"isAttention\":\"1\",\"auctionStatus\":\"2\"},{\"id\":\"12\",\"auctionTitle\":\"大众朗逸 2018款\",\"pricesStart\":\"6\","
                + "\"isAttention\":\"0\"},{\"id\":\"13\",\"auctionTitle\":\"奥迪A4L 2017款\",\"pricesStart\":\"18\",\"isAttention\":\"1\","
                + "\"channelName\":\"宝山\"}]");
        server.state.put("auction.packages", "[{\"publishId\":\"31\",\"isAttention\":\"1\"}]");
        UiAttentionList screen = open();
        ListView list = ((cn.univs.pulltorefresh.library.PullToRefreshListView) screen.findViewById(R.id.uilv_auction_list))
                .getRefreshableView();
        until(() -> titles(list).contains("大众朗逸 2018款"));

        // the two followed cars, the recommended cars' heading and the car not followed
        assertEquals("[宝马3系 2016款, 奥迪A4L 2017款, -, 大众朗逸 2018款]", titles(list).toString());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("12.5万", ((TextView) first.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("正在加价", ((TextView) first.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("已关注", ((TextView) first.findViewById(R.id.btAttention)).getText().toString());
        assertEquals("宝山", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvTime)).getText().toString());
        // a followed package brings the switch to the package cars
        assertEquals(View.VISIBLE, carTypes(screen).getVisibility());
    }

    @Test
    public void anUnfollowedCarLeavesTheListButABidOnCarStays() throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"11\",\"auctionTitle\":\"宝马3系 2016款\",\"isAttention\":\"1\",\"isBid\":\"1\"},"
                + "{\"id\":\"13\",\"auctionTitle\":\"奥迪A4L 2017款\",\"isAttention\":\"1\"}]");
        UiAttentionList screen = open();
        ListView list = ((cn.univs.pulltorefresh.library.PullToRefreshListView) screen.findViewById(R.id.uilv_auction_list))
                .getRefreshableView();
        until(() -> titles(list).size() == 2);
        settle();

        list.getAdapter().getView(1, null, list).findViewById(R.id.btAttention).performClick();
        until(() -> titles(list).size() == 1);
        assertEquals("[宝马3系 2016款]", titles(list).toString());
        assertEquals("0", new org.json.JSONArray(server.state.get("auction.cars").toString()).getJSONObject(1).getString("isAttention"));

        // the buyer has bid on the other car: the server refuses, the car stays followed
        list.getAdapter().getView(0, null, list).findViewById(R.id.btAttention).performClick();
        until(() -> "已出价的车辆不能进行取消关注操作".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("[宝马3系 2016款]", titles(list).toString());
    }

    @Test
    public void withNoFollowedCarsTheListSaysSo() throws Exception {
        UiAttentionList screen = open();
        View noData = screen.findViewById(R.id.uill_pick_car_no_data);
        until(() -> noData.getVisibility() == View.VISIBLE
                && "您还没有关注的车".equals(((TextView) screen.findViewById(R.id.id_no_data_tv_text)).getText().toString()));

        assertEquals(View.GONE, screen.findViewById(R.id.uilv_auction_list).getVisibility());
        assertEquals(View.GONE, carTypes(screen).getVisibility());
    }
}
