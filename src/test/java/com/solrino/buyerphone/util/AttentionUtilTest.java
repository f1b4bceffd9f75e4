package com.solrino.buyerphone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.pojo.DealerCarItem;
import com.solrino.library.util.ToastUtil;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The follow button of the pick-car list ("/App/PickCarBusiness"): follows and unfollows a car through the server. */
@RunWith(RobolectricTestRunner.class)
public class AttentionUtilTest {
    private static final String ATTENTION = "auction-api.example/api/AUCTION_ATTENTION";
    private AppServer server;
    private String session;
    private Application app;
    private ActivityController<FragmentActivity> controller;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        session = SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        // the toasts of the sign-in's main screen are not this test's
        ShadowToast.reset();
        ToastUtil.reset();
        server.state.put("auction.cars", new JSONArray()
                .put(new JSONObject().put("id", "101").put("auctionTitle", "宝马3系").put("cityId", "12")
                        .put("isAttention", "1").put("isBid", "1"))
                .put(new JSONObject().put("id", "102").put("auctionTitle", "奥迪A4L").put("cityId", "12")
                        .put("isAttention", "0"))
                .toString());
        app.getSharedPreferences("auction_city_info", Context.MODE_PRIVATE).edit()
                .putString("cityIds", "12").putString("cityNames", "上海").commit();
    }

    @After
    public void close() {
        if (controller != null) {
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

    private ListView openPickCarList() throws InterruptedException {
        Fragment page = (Fragment) ARouter.getInstance().build("/App/PickCarBusiness").navigation();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page, "business").commitNow();
        ListView list = ((cn.univs.pulltorefresh.library.PullToRefreshListView) page.getView()
                .findViewById(R.id.uilv_auction_list)).getRefreshableView();
        until(() -> position(list, "102") >= 0);
        return list;
    }

    private static int position(ListView list, String id) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof DealerCarItem && id.equals(((DealerCarItem) item).getId())) {
                return i;
            }
        }
        return -1;
    }

    /** The follow button of the car's row as the list binds it. */
    private static Button followButton(ListView list, String id) {
        return list.getAdapter().getView(position(list, id), null, list).findViewById(R.id.btAttention);
    }

    private static String followed(ListView list, String id) {
        return ((DealerCarItem) list.getAdapter().getItem(position(list, id))).getIsAttention();
    }

    @Test
    public void tappingFollowFollowsTheCarAndTheRowShowsIt() throws Exception {
        ListView list = openPickCarList();
        assertEquals("关注", followButton(list, "102").getText().toString());

        followButton(list, "102").performClick();
        until(() -> "1".equals(followed(list, "102")));

        List<AppServer.Request> asks = ReceivedRequests.at(server, ATTENTION);
        assertEquals(session, asks.get(0).params.get("sessionId"));
        assertEquals("102", new JSONObject(asks.get(0).params.get("req")).getString("publishId"));
        assertEquals("1", new JSONArray(server.state.get("auction.cars").toString()).getJSONObject(1).getString("isAttention"));
        assertEquals("已关注", followButton(list, "102").getText().toString());
    }

    @Test
    public void aCarAlreadyBidOnStaysFollowed() throws Exception {
        ListView list = openPickCarList();
        assertEquals("已关注", followButton(list, "101").getText().toString());

        followButton(list, "101").performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("已出价的车辆不能进行取消关注操作", ShadowToast.getTextOfLatestToast());
        assertEquals("1", followed(list, "101"));
        assertEquals("1", new JSONArray(server.state.get("auction.cars").toString()).getJSONObject(0).getString("isAttention"));
    }
}
