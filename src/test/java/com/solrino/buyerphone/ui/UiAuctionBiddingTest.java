package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.CustomCountTimeView;
import com.solrino.buyerphone.fragment.UiSingleCarPurchasedChildFragment;
import com.solrino.buyerphone.fragment.UiSingleCarPurchasedFragment;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.AuctionSocketServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The auction car pages' main job, bidding (UiAuction's add-price, UiAuctionReport3's tender), and a bought car's deal. */
@RunWith(RobolectricTestRunner.class)
public class UiAuctionBiddingTest {
    private AppServer server;
    private AuctionSocketServer socket;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        socket = AuctionSocketServer.start(server);
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        Field helper = com.solrino.buyerphone.util.AttentionUtil.class.getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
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
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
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

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the attention list and taps its first followed car: the screen that tap started. */
    private <T extends Activity> T openFromAttentionList(Class<T> type) throws Exception {
        ARouter.getInstance().build("/App/AttentionList").navigation();
        UiAttentionList list = start(UiAttentionList.class, shadowOf(app).getNextStartedActivity());
        ListView rows = ((cn.univs.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.uilv_auction_list))
                .getRefreshableView();
        until(() -> rows.getAdapter().getCount() > 0
                && rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvTitle) != null);
        settle();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.clRoot).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull("the row opened nothing", detail);
        assertEquals(type.getName(), detail.getComponent().getClassName());
        return start(type, detail);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private JSONObject keptCar() throws Exception {
        return new JSONArray(server.state.get("auction.cars").toString()).getJSONObject(0);
    }

    /** The 2.0 report's record with every text filled, as the server sends it. */
    private void keepReport2(String auctionId) throws Exception {
        JSONObject record = new JSONObject();
        for (Field field : com.solrino.buyerphone.ui.bean.detail.RespCarDetail.class.getDeclaredFields()) {
            if (field.getType() == String.class) {
                record.put(field.getName(), "正常");
            }
        }
        record.put("carName", "帕萨特");
        server.state.put("auction.pubInfos." + auctionId, "{\"detail\":" + record + ",\"carFile\":[],"
                + "\"conditionGrade\":\"B\",\"detectInfo\":{\"importantCount\":1,\"generalCount\":0,\"slightCount\":2,"
                + "\"skeleDetect\":[],\"outerDetect\":[],\"innerDetect\":[]}}");
    }

    @Test
    public void anAddPriceOnTheBiddingCarRaisesItsPriceOnTheServerAndThePage() throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"21\",\"carSourceID\":\"9\",\"auctionTitle\":\"大众帕萨特 2015款\","
                + "\"pricesStart\":\"8.8\",\"highPrice\":\"9.0\",\"resPrice\":\"8.5\",\"tenderHighPrice\":\"8.9\","
                + "\"withStopTime\":30,\"restTime\":30,\"isAttention\":1,\"sourceFrom\":\"2\",\"state\":3,\"isOut\":1,"
                + "\"carSourceOwner\":1,\"productType\":1,\"canAuction\":1,\"transferType\":1,\"isAgentTransfer\":1,"
                + "\"carDemand\":0,\"carSourceType\":0,\"documentProvided\":1,\"expectTransferExpired\":0,\"isFee\":1,"
                + "\"payTypeSelect\":0,\"auctionCount\":1,\"nextPublishID\":0,\"isNissanLiveAuction\":0,\"isLottery\":0,"
                + "\"carPlaceCity\":\"上海\",\"vendorCityName\":\"上海\",\"isRelocation\":1,\"registDate\":\"2015-03\",\"mile\":\"5.6\",\"color\":\"黑色\"}]");
        keepReport2("21");
        UiAuction page = openFromAttentionList(UiAuction.class);
        until(() -> "大众帕萨特 2015款".equals(((TextView) page.findViewById(R.id.car_name)).getText().toString()));
        settle();
        CustomCountTimeView price = page.findViewById(R.id.ui_inc_bidding).findViewById(R.id.id_price_formula_cctv_car_price);
        assertEquals("9.00", price.getText());

        // the 1000 yuan step, then a press on the bid ring
        page.findViewById(R.id.id_auction_bidding_rb_price_1000).performClick();
        View ring = page.findViewById(R.id.car_auction_bidding_five);
        long now = SystemClock.uptimeMillis();
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, ring.getWidth() / 2f, ring.getHeight() / 2f, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, ring.getWidth() / 2f, ring.getHeight() / 2f, 0));
        until(() -> !ReceivedRequests.at(server, "auction-node.example/auction_bid_price").isEmpty());
        settle();

        JSONObject sent = new JSONObject(ReceivedRequests.at(server, "auction-node.example/auction_bid_price").get(0).params.get("req"));
        assertEquals("21", sent.getString("auctionId"));
        assertEquals(1000.0, sent.getDouble("pd"), 0);
        assertEquals("9.1", keptCar().getString("highPrice"));
        until(() -> "9.10".equals(price.getText()));
    }

    @Test
    public void afterAnAddPriceTheFormulaShowsTheCarsFeesInTenThousands() throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"21\",\"carSourceID\":\"9\",\"auctionTitle\":\"大众帕萨特 2015款\","
                + "\"pricesStart\":\"8.8\",\"highPrice\":\"9.0\",\"resPrice\":\"8.5\",\"tenderHighPrice\":\"8.9\","
                + "\"withStopTime\":30,\"restTime\":30,\"isAttention\":1,\"sourceFrom\":\"2\",\"state\":3,\"isOut\":1,"
                + "\"carSourceOwner\":1,\"productType\":1,\"canAuction\":1,\"transferType\":1,\"isAgentTransfer\":1,"
                + "\"carDemand\":0,\"carSourceType\":0,\"documentProvided\":1,\"expectTransferExpired\":0,\"isFee\":1,"
                + "\"payTypeSelect\":0,\"auctionCount\":1,\"nextPublishID\":0,\"isNissanLiveAuction\":0,\"isLottery\":0,"
                + "\"tradeFee\":800,\"agentFee\":200,"
                + "\"carPlaceCity\":\"上海\",\"vendorCityName\":\"上海\",\"isRelocation\":1,\"registDate\":\"2015-03\",\"mile\":\"5.6\",\"color\":\"黑色\"}]");
        keepReport2("21");
        UiAuction page = openFromAttentionList(UiAuction.class);
        until(() -> "大众帕萨特 2015款".equals(((TextView) page.findViewById(R.id.car_name)).getText().toString()));
        settle();
        View formula = page.findViewById(R.id.ui_inc_bidding);
        CustomCountTimeView price = formula.findViewById(R.id.id_price_formula_cctv_car_price);

        page.findViewById(R.id.id_auction_bidding_rb_price_1000).performClick();
        View ring = page.findViewById(R.id.car_auction_bidding_five);
        long now = SystemClock.uptimeMillis();
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, ring.getWidth() / 2f, ring.getHeight() / 2f, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, ring.getWidth() / 2f, ring.getHeight() / 2f, 0));
        until(() -> "9.10".equals(price.getText()));
        settle();

        // the new price comes with the fees in yuan: 800 yuan trade fee, 200 yuan agent fee
        assertEquals("+ 0.08", ((CustomCountTimeView) formula.findViewById(R.id.id_price_formula_cctv_yj)).getText());
        assertEquals("+ 0.02", ((CustomCountTimeView) formula.findViewById(R.id.id_price_formula_cctv_jff)).getText());
    }

    @Test
    public void aBidOnAPriceThatMovedMeanwhileIsRefusedAndThePageFetchesTheNewPrice() throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"21\",\"carSourceID\":\"9\",\"auctionTitle\":\"大众帕萨特 2015款\","
                + "\"pricesStart\":\"8.8\",\"highPrice\":\"9.0\",\"resPrice\":\"8.5\",\"tenderHighPrice\":\"8.9\","
                + "\"withStopTime\":30,\"restTime\":30,\"isAttention\":1,\"sourceFrom\":\"2\",\"state\":3,\"isOut\":1,"
                + "\"carSourceOwner\":1,\"productType\":1,\"canAuction\":1,\"transferType\":1,\"isAgentTransfer\":1,"
                + "\"carDemand\":0,\"carSourceType\":0,\"documentProvided\":1,\"expectTransferExpired\":0,\"isFee\":1,"
                + "\"payTypeSelect\":0,\"auctionCount\":1,\"nextPublishID\":0,\"isNissanLiveAuction\":0,\"isLottery\":0,"
                + "\"carPlaceCity\":\"上海\",\"vendorCityName\":\"上海\",\"isRelocation\":1,\"registDate\":\"2015-03\",\"mile\":\"5.6\",\"color\":\"黑色\"}]");
        keepReport2("21");
        UiAuction page = openFromAttentionList(UiAuction.class);
        until(() -> "大众帕萨特 2015款".equals(((TextView) page.findViewById(R.id.car_name)).getText().toString()));
        settle();
        CustomCountTimeView price = page.findViewById(R.id.ui_inc_bidding).findViewById(R.id.id_price_formula_cctv_car_price);
        assertEquals("9.00", price.getText());

        // another buyer raised the price meanwhile: the bid on 9.00 is refused and the page asks for the price
        server.state.put("auction.cars", "[" + keptCar().put("highPrice", "9.3").put("totalBidCount", 4) + "]");
        int asked = ReceivedRequests.at(server, "auction-api.example/api/AUCTION_PUSH_DATA").size();
        page.findViewById(R.id.id_auction_bidding_rb_price_1000).performClick();
        View ring = page.findViewById(R.id.car_auction_bidding_five);
        long now = SystemClock.uptimeMillis();
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, ring.getWidth() / 2f, ring.getHeight() / 2f, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, ring.getWidth() / 2f, ring.getHeight() / 2f, 0));
        until(() -> ReceivedRequests.at(server, "auction-api.example/api/AUCTION_PUSH_DATA").size() > asked);
        until(() -> "9.30".equals(price.getText()));
        assertEquals("9.3", keptCar().getString("highPrice"));
        assertEquals("21", new JSONObject(ReceivedRequests.at(server, "auction-api.example/api/AUCTION_PUSH_DATA")
                .get(asked).params.get("req")).getString("publishid"));
    }

    /** ticks the page's two-second sync until it has asked for the deal the given number of times */
    private int flipsAfterTicks(int wanted) throws Exception {
        for (int i = 0; i < 10 && ReceivedRequests.at(server, "auction-api.example/api/MANUAL_FLIP").size() < wanted; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            Thread.sleep(50);
        }
        settle();
        return ReceivedRequests.at(server, "auction-api.example/api/MANUAL_FLIP").size();
    }

    @Test
    public void whenTheBiddingTimeIsUpThePageAsksForTheDealUntilItIsMade() throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"21\",\"carSourceID\":\"9\",\"auctionTitle\":\"大众帕萨特 2015款\","
                + "\"pricesStart\":\"8.8\",\"highPrice\":\"9.0\",\"resPrice\":\"8.5\",\"tenderHighPrice\":\"8.9\","
                + "\"withStopTime\":0,\"restTime\":0,\"isAttention\":1,\"sourceFrom\":\"2\",\"state\":3,\"isOut\":1,"
                + "\"carSourceOwner\":1,\"productType\":1,\"canAuction\":1,\"transferType\":1,\"isAgentTransfer\":1,"
                + "\"carDemand\":0,\"carSourceType\":0,\"documentProvided\":1,\"expectTransferExpired\":0,\"isFee\":1,"
                + "\"payTypeSelect\":0,\"auctionCount\":1,\"nextPublishID\":0,\"isNissanLiveAuction\":0,\"isLottery\":0,"
                + "\"myPrice\":\"9.0\",\"carPlaceCity\":\"上海\",\"vendorCityName\":\"上海\",\"isRelocation\":1,"
                + "\"registDate\":\"2015-03\",\"mile\":\"5.6\",\"color\":\"黑色\"}]");
        keepReport2("21");
        UiAuction page = openFromAttentionList(UiAuction.class);
        until(() -> "大众帕萨特 2015款".equals(((TextView) page.findViewById(R.id.car_name)).getText().toString()));
        settle();

        // no deal yet: the page keeps the car and asks again
        assertEquals(1, flipsAfterTicks(1));
        assertEquals("21", ReceivedRequests.at(server, "auction-api.example/api/MANUAL_FLIP").get(0).params.get("req"));
        assertTrue(!texts(page.getWindow().getDecorView()).contains("本场已结束"));

        // the deal is made (the buyer's price is the highest, under the reserve): the page shows it and ends the car
        server.state.put("auction.cars", "[" + keptCar().put("returnType", 1) + "]");
        assertTrue(flipsAfterTicks(2) >= 2);
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("本场已结束"));
        assertTrue(shown.toString(), shown.contains("恭喜您，您是出价最高价！"));
    }

    @Test
    public void afterTheDealThePageMovesOnToTheNextCar() throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"21\",\"carSourceID\":\"9\",\"auctionTitle\":\"大众帕萨特 2015款\","
                + "\"pricesStart\":\"8.8\",\"highPrice\":\"9.0\",\"resPrice\":\"8.5\",\"tenderHighPrice\":\"8.9\","
                + "\"withStopTime\":0,\"restTime\":0,\"isAttention\":1,\"sourceFrom\":\"2\",\"state\":3,\"isOut\":1,"
                + "\"carSourceOwner\":1,\"productType\":1,\"canAuction\":1,\"transferType\":1,\"isAgentTransfer\":1,"
                + "\"carDemand\":0,\"carSourceType\":0,\"documentProvided\":1,\"expectTransferExpired\":0,\"isFee\":1,"
                + "\"payTypeSelect\":0,\"auctionCount\":1,\"nextPublishID\":22,\"nextSourceFrom\":\"2\",\"isNissanLiveAuction\":0,"
                + "\"isLottery\":0,\"myPrice\":\"9.0\",\"returnType\":1,\"carPlaceCity\":\"上海\",\"vendorCityName\":\"上海\","
                + "\"isRelocation\":1,\"registDate\":\"2015-03\",\"mile\":\"5.6\",\"color\":\"黑色\"}]");
        // the next car, on sale in the same channel
        JSONObject next = new JSONObject(keptCar().toString()).put("id", "22").put("carSourceID", "10")
                .put("auctionTitle", "奥迪A6L 2017款").put("state", 1).put("nextPublishID", 0);
        next.remove("returnType");
        server.state.put("auction.cars", "[" + keptCar() + "," + next + "]");
        keepReport2("21");
        keepReport2("22");
        UiAuction page = openFromAttentionList(UiAuction.class);
        until(() -> "大众帕萨特 2015款".equals(((TextView) page.findViewById(R.id.car_name)).getText().toString()));
        settle();

        // the deal is made and a next car follows: its countdown runs out and the page loads that car
        flipsAfterTicks(1);
        until(() -> texts(page.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith("秒进入下一辆车")));
        for (int i = 0; i < 10 && ReceivedRequests.at(server, "auction-api.example/api/AUCTION_DETAIL").size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        until(() -> "奥迪A6L 2017款".equals(((TextView) page.findViewById(R.id.car_name)).getText().toString()));
        assertEquals("22", ReceivedRequests.at(server, "auction-api.example/api/AUCTION_DETAIL").get(1).params.get("req"));
    }

    /** A followed car of report kind 3, open for tenders from 6.5, and its report. */
    private void keepTenderCar() {
        server.state.put("auction.cars", "[{\"id\":\"21\",\"carSourceID\":\"8\",\"auctionTitle\":\"大众朗逸 2018款\","
                + "\"pricesStart\":\"6.5\",\"isAttention\":\"1\",\"sourceFrom\":\"3\",\"state\":0,\"isNewCar\":1,"
                + "\"conditionGrade\":\"B\",\"currentIndex\":1,\"channelCount\":3,\"channelName\":\"上海专场\","
                + "\"isPartner\":0,\"isAgentTransfer\":0,\"isRelocation\":0,\"isOut\":1,\"tradeFee\":800,\"agentFee\":200,"
                + "\"carPlaceCity\":\"上海\",\"registDate\":\"2018-03\",\"mile\":\"4.1\",\"color\":\"白色\","
                + "\"tenderEndTime\":\"3600\",\"standardCode\":\"国五\",\"conditionGradeSmall\":\"B-\",\"productType\":2,"
                + "\"payTypeSelect\":1,\"transferType\":1,\"isNissanLiveAuction\":0,\"carDemand\":3,\"carSourceType\":1,"
                + "\"expectTransferExpired\":15,\"documentProvided\":1}]");
        server.state.put("auction.reports.8", "{\"Summary\":[\"一手车\"],\"Detail\":{\"FormalitiesSide\":\"手续齐全\"},"
                + "\"carProcedurePicsInfo\":[],\"carConfigPicsInfo\":[],\"carConditionPicInfo\":[]}");
    }

    private UiAuctionReport3 openTenderCar() throws Exception {
        keepTenderCar();
        UiAuctionReport3 page = openFromAttentionList(UiAuctionReport3.class);
        until(() -> texts(page.findViewById(R.id.id_auction_detail_rl_container)).contains("手续齐全"));
        settle();
        return page;
    }

    @Test
    public void aTenderIsCheckedConfirmedAndKeptByTheServer() throws Exception {
        UiAuctionReport3 page = openTenderCar();
        ((EditText) page.findViewById(R.id.car_auction_bidprice_et)).setText("7.0");
        page.findViewById(R.id.car_auction_bidprice_confrim).performClick();

        // the server's check passes: the confirmation shows the total with the car's fees
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_tender_ok) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("当前合手价：7.10万元", ((TextView) confirm.findViewById(R.id.tv_uxindialog_info4)).getText().toString());
        confirm.findViewById(R.id.btn_tender_ok).performClick();
        until(() -> !ReceivedRequests.at(server, "auction-api.example/api/TENDER").isEmpty());
        settle();

        assertEquals("7.0", keptCar().getString("myTenderPrice"));
        View content = page.findViewById(R.id.id_auction_detail_rl_container);
        until(() -> texts(content).contains("您的报价金额：7.00万元"));
        assertTrue(texts(content).toString(), texts(content).contains("(您是报价最高价)"));
    }

    @Test
    public void aTenderAfterTheTenderTimeIsRefusedWithTheReason() throws Exception {
        UiAuctionReport3 page = openTenderCar();
        // the tenders closed while the page was open
        JSONObject car = keptCar().put("state", 1);
        server.state.put("auction.cars", new JSONArray().put(car).toString());
        ((EditText) page.findViewById(R.id.car_auction_bidprice_et)).setText("7.0");
        page.findViewById(R.id.car_auction_bidprice_confrim).performClick();

        until(() -> "报价已结束".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertTrue(ReceivedRequests.at(server, "auction-api.example/api/TENDER").isEmpty());
        assertTrue(!keptCar().has("myTenderPrice"));
    }

    @Test
    public void aBoughtCarOpenedFromTheBoughtListShowsItsDeal() throws Exception {
        server.state.put("auction.boughtCars", "[{\"auctionId\":31,\"carSourceId\":901,\"carSourceID\":901,"
                + "\"auctionTitle\":\"大众 帕萨特 2015款\",\"auctionName\":\"大众 帕萨特 2015款\",\"year\":\"2015\","
                + "\"kilometers\":\"5.6\",\"plateType\":\"沪\",\"buyPrice\":\"9.30\",\"currentState\":1,\"orderSerial\":\"OS-31\","
                + "\"draftTime\":\"2026-12-01\",\"sourceFrom\":\"2\",\"picture\":\"p.jpg\",\"publishStatus\":1,\"isPay\":1,"
                + "\"carPrice\":\"90000\",\"tradeServiceFee\":800,\"serviceDeliveryFee\":\"200\",\"copePayTotal\":\"91000\","
                + "\"payTotal\":\"91000\",\"arbitrationBargainAmount\":\"0\",\"carPlaceCity\":\"上海\",\"registDate\":\"2015\","
                + "\"mile\":\"5.6\",\"color\":\"黑色\",\"conditionGrade\":\"B\",\"isFee\":1,\"isRelocation\":1,\"isAgentTransfer\":1,"
                + "\"carSourceOwner\":1,\"payTypeSelect\":0,\"carDemand\":0,\"documentProvided\":1,\"productType\":1,\"isArbCar\":0,\"canLottery\":0}]");
        keepReport2("31");
        ARouter.getInstance().build("/App/CarHasBeenPurchased").withInt("tab", 1).navigation();
        UiCarHasBeenPurchased list = start(UiCarHasBeenPurchased.class, shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        UiSingleCarPurchasedFragment single = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof UiSingleCarPurchasedFragment) {
                single = (UiSingleCarPurchasedFragment) f;
            }
        }
        assertNotNull("the single-car tab is not shown", single);
        UiSingleCarPurchasedFragment tabs = single;
        until(() -> shown(tabs) != null && rows(shown(tabs)).getAdapter().getItemCount() == 1
                && rows(shown(tabs)).getLayoutManager().findViewByPosition(0) != null);
        rows(shown(tabs)).getLayoutManager().findViewByPosition(0).findViewById(R.id.uirl_item_click_lahyout).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull("the bought car opened nothing", detail);
        assertEquals(UiAuction.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("showType", -1));
        UiAuction page = start(UiAuction.class, detail);

        // the deal: the car price in ten thousands, the commission, the delivery fee, the total to pay
        until(() -> page.findViewById(R.id.uicar_auction_buyer).getVisibility() == View.VISIBLE);
        settle();
        assertEquals("9", ((TextView) page.findViewById(R.id.ui_buyer_chekuang2)).getText().toString());
        assertEquals("   800", ((TextView) page.findViewById(R.id.ui_buyer_yongjin2)).getText().toString());
        assertEquals("200", ((TextView) page.findViewById(R.id.ui_buyer_jiaofufei2)).getText().toString());
        assertEquals("91000", ((TextView) page.findViewById(R.id.ui_buyer_shifuzongji2)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ui_buyer_jiaofuchekuan).getVisibility());
    }

    private static UiSingleCarPurchasedChildFragment shown(UiSingleCarPurchasedFragment tabs) {
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof UiSingleCarPurchasedChildFragment && f.getUserVisibleHint() && f.getView() != null) {
                return (UiSingleCarPurchasedChildFragment) f;
            }
        }
        return null;
    }

    private static RecyclerView rows(UiSingleCarPurchasedChildFragment child) {
        return ((com.solrino.base.widget.expand.RefreshAndLoadMoreView) child.getView().findViewById(R.id.uirv_refreshView)).getRecyclerView();
    }
}
