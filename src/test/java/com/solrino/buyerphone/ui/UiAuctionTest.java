package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.AuctionSocketServer;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The 2.0 report's car page (UiAuction), opened from a followed car of the attention list whose report kind is "2". */
@RunWith(RobolectricTestRunner.class)
public class UiAuctionTest {
    private AppServer server;
    private String session;
    private AuctionSocketServer socket;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        socket = AuctionSocketServer.start(server);
        app = RuntimeEnvironment.getApplication();
        session = SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
    }

    @After
    public void close() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        until(() -> socket.getConnections().isEmpty());
        settle();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** Waits till the requests sent on the buyer module's HTTP pool are answered and their answers handled. */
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

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the attention list and taps its first followed car: the screen that tap started. */
    private UiAuction openFromAttentionList() throws Exception {
        return openFromAttentionList(() -> { });
    }

    private UiAuction openFromAttentionList(Runnable beforeTap) throws Exception {
        ARouter.getInstance().build("/App/AttentionList").navigation();
        UiAttentionList list = start(UiAttentionList.class, shadowOf(app).getNextStartedActivity());
        ListView rows = ((cn.univs.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.uilv_auction_list))
                .getRefreshableView();
        until(() -> rows.getAdapter().getCount() > 0
                && rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvTitle) != null);
        settle();
        beforeTap.run();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.clRoot).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull("the row opened nothing", detail);
        assertEquals(UiAuction.class.getName(), detail.getComponent().getClassName());
        return start(UiAuction.class, detail);
    }

    private static String text(UiAuction page, int id) {
        TextView view = page.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** The Passat on sale (quoting ended, waiting for prices) with its report, opened from the attention list. */
    private UiAuction openThePassat() throws Exception {
        return openThePassat(1);
    }

    /** canAuction 2: the buyer may not bid (yet) */
    private UiAuction openThePassat(int canAuction) throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"21\",\"carSourceID\":\"9\",\"auctionTitle\":\"大众帕萨特 2015款\","
                + "\"pricesStart\":\"8.8\",\"isAttention\":1,\"sourceFrom\":\"2\",\"state\":1,\"isOut\":1,"
                + "\"carSourceOwner\":1,\"productType\":1,\"canAuction\":" + canAuction + ",\"transferType\":1,\"isAgentTransfer\":1,"
                + "\"carDemand\":0,\"carSourceType\":0,\"documentProvided\":1,\"expectTransferExpired\":0,\"isFee\":1,"
                + "\"payTypeSelect\":0,\"auctionCount\":1,\"nextPublishID\":0,\"nextChannelID\":\"5\",\"channelName\":\"上海专场\",\"isDoubleChannel\":\"1\",\"currentIndex\":1,\"channelCount\":3,\"signStatus\":0,\"isNissanLiveAuction\":0,\"isLottery\":0,"
                + "\"carPlaceCity\":\"上海\",\"vendorCityName\":\"上海\",\"isRelocation\":1,\"registDate\":\"2015-03\",\"mile\":\"5.6\",\"color\":\"黑色\"}]");
        // the report as the server sends it: every text of the car's record filled
        org.json.JSONObject record = new org.json.JSONObject();
        for (Field field : com.solrino.buyerphone.ui.bean.detail.RespCarDetail.class.getDeclaredFields()) {
            if (field.getType() == String.class) {
                record.put(field.getName(), "正常");
            }
        }
        record.put("carName", "帕萨特");
        server.state.put("auction.pubInfos.21", "{\"detail\":" + record + ",\"carFile\":[],"
                + "\"conditionGrade\":\"B\",\"detectInfo\":{\"importantCount\":1,\"generalCount\":0,\"slightCount\":2,"
                + "\"skeleDetect\":[],\"outerDetect\":[],\"innerDetect\":[]}}");
        UiAuction page = openFromAttentionList();
        until(() -> "大众帕萨特 2015款".equals(text(page, R.id.car_name)));
        settle();
        return page;
    }

    @Test
    public void aFollowedCarOpensItsPageWithTheCarAndTheSocket() throws Exception {
        UiAuction page = openThePassat();

        // the car on sale from the server: its start price, and no bid of this buyer yet (waiting for prices)
        assertEquals("起步价:", text(page, R.id.car_start_pat));
        assertTrue(text(page, R.id.car_start_pat_price), text(page, R.id.car_start_pat_price).startsWith("8.8"));
        TextView state = page.findViewById(R.id.ui_inc_bid_wait_state).findViewById(R.id.uitv_state1);
        assertEquals("等待加价", state.getText().toString().trim());

        // the page signs in on the auction socket and follows the car there
        until(() -> socket.received.contains("AuctionDetail&21|" + UserInfoHelper.getInstance(app).getUserId()));
        assertEquals("Login&" + session, socket.received.get(0));
    }

    @Test
    public void anExpiredSessionSignsTheBuyerOut() throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"21\",\"auctionTitle\":\"大众帕萨特 2015款\",\"isAttention\":1,"
                + "\"sourceFrom\":\"2\",\"state\":1}]");
        // the buyer signed in elsewhere while the list was open: the page's request is answered 1012
        UiAuction page = openFromAttentionList(() -> server.state.put("auction.sessionId", "s-2"));
        until(() -> UserInfoHelper.getInstance(app).getSessionId().isEmpty());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(page, R.id.car_name));
        assertTrue(socket.received.isEmpty());
    }

    @Test
    public void theFollowButtonUnfollowsTheCar() throws Exception {
        UiAuction page = openThePassat();
        TextView follow = page.findViewById(R.id.id_auction_btn_attention);
        assertEquals("已关注", follow.getText().toString());

        follow.performClick();
        until(() -> "加关注".equals(follow.getText().toString()));
        assertEquals("0", new org.json.JSONArray(server.state.get("auction.cars").toString()).getJSONObject(0).getString("isAttention"));
    }

    @Test
    public void theTitleOffersTheCarOfTheNextChannel() throws Exception {
        UiAuction page = openThePassat();
        // no car in the next channel yet: the page says the answer is wrong
        assertEquals("上海专场 1/3", text(page, R.id.id_auction_title_tv));
        page.findViewById(R.id.id_auction_title_tv).performClick();
        until(() -> "数据返回异常".equals(ShadowToast.getTextOfLatestToast()));
        settle();

        org.json.JSONArray cars = new org.json.JSONArray(server.state.get("auction.cars").toString());
        cars.put(new org.json.JSONObject().put("id", "22").put("auctionTitle", "奥迪A6L 2017款").put("pricesStart", "20")
                .put("channelID", "5").put("channelName", "北京专场").put("sourceFrom", "2"));
        server.state.put("auction.cars", cars.toString());
        page.findViewById(R.id.id_auction_title_tv).performClick();
        until(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        TextView row = (TextView) ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0);
        assertEquals("北京专场  奥迪A6L 2017款  20万", row.getText().toString());
        row.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UiAuction.class.getName(), next.getComponent().getClassName());
        assertEquals("22", next.getStringExtra("auctionId"));
    }

    @Test
    public void aBuyerWithoutTheRightToBidOpensTheContractInTheServersState() throws Exception {
        server.state.put("auction.contract", "{\"status\":\"2\",\"signStatusForSkyNet\":\"0\"}");
        UiAuction page = openThePassat(2);
        TextView button = page.findViewById(R.id.uiinc_auction_bid_fanpai).findViewById(R.id.car_auction_wait_bidding_info4);
        assertEquals("申请出价权限", button.getText().toString());
        button.performClick();
        settle();
        Intent contract = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was opened", contract);
        assertEquals("com.solrino.buyerphone.ui.UiOnlineElectronicContract", contract.getComponent().getClassName());
        assertEquals(2, contract.getIntExtra("state", -1));
    }

    @Test
    public void theReportOfANewCarShowsItsEmissionStandard() throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"21\",\"carSourceID\":\"9\",\"auctionTitle\":\"大众帕萨特 2015款\","
                + "\"pricesStart\":\"8.8\",\"isAttention\":1,\"sourceFrom\":\"2\",\"state\":1,\"isOut\":1,"
                + "\"carSourceOwner\":1,\"productType\":1,\"canAuction\":1,\"transferType\":1,\"isAgentTransfer\":1,"
                + "\"carDemand\":0,\"carSourceType\":0,\"documentProvided\":1,\"expectTransferExpired\":0,\"isFee\":1,"
                + "\"payTypeSelect\":0,\"auctionCount\":1,\"nextPublishID\":0,\"nextChannelID\":\"5\",\"channelName\":\"上海专场\","
                + "\"isDoubleChannel\":\"1\",\"currentIndex\":1,\"channelCount\":3,\"signStatus\":0,\"isNissanLiveAuction\":0,"
                + "\"isLottery\":0,\"carPlaceCity\":\"上海\",\"vendorCityName\":\"上海\",\"isRelocation\":1,"
                + "\"registDate\":\"2015-03\",\"mile\":\"5.6\",\"color\":\"黑色\"}]");
        // a new car's report (isNewCar 0), with an emission standard and a fuel type of its own
        org.json.JSONObject record = new org.json.JSONObject();
        for (Field field : com.solrino.buyerphone.ui.bean.detail.RespCarDetail.class.getDeclaredFields()) {
            if (field.getType() == String.class) {
                record.put(field.getName(), "正常");
            }
        }
        record.put("effluentYellow", "国五").put("fuelType", "汽油");
        server.state.put("auction.pubInfos.21", "{\"isNewCar\":0,\"detail\":" + record + ",\"carFile\":[],"
                + "\"conditionGrade\":\"B\",\"detectInfo\":{\"skeleDetect\":[],\"outerDetect\":[],\"innerDetect\":[]}}");
        UiAuction page = openFromAttentionList();
        until(() -> "大众帕萨特 2015款".equals(text(page, R.id.car_name)));
        settle();

        ListView report = page.findViewById(R.id.uilistview_report);
        java.util.Map<String, String> rows = new java.util.HashMap<>();
        for (int i = 0; i < report.getAdapter().getCount(); i++) {
            View row = report.getAdapter().getView(i, null, report);
            rows.put(((TextView) row.findViewById(R.id.uireport_title)).getText().toString(),
                    ((TextView) row.findViewById(R.id.uireport_content)).getText().toString());
        }
        assertEquals("国五", rows.get("环保标准"));
        assertEquals("汽油", rows.get("燃油类型"));
    }
}
