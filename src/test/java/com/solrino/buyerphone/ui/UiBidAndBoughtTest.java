package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.buyerphone.R;

import cn.univs.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The bought and bid cars: UiBidAndBought (the price check's "从买到车辆查询") and UiBidCar (the mine page's "出价的车"). */
@RunWith(RobolectricTestRunner.class)
public class UiBidAndBoughtTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("77", "dealer77", "13800000000"));
    }

    @After
    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String bought(int id, String title, String price) {
        return "{\"auctionId\":" + id + ",\"auctionTitle\":\"" + title + "\",\"buyPrice\":\"" + price + "\","
                + "\"kilometers\":\"3.2\",\"year\":\"\",\"picture\":\"\",\"plateType\":\"京\",\"draftTime\":\"2026-12-01 10:00 \","
                + "\"orderSerial\":\"OS-" + id + "\",\"productType\":1,\"currentState\":1}";
    }

    @Test
    public void thePriceChecksEntryListsTheCarsTheDealerBought() throws Exception {
        server.state.put("auction.boughtCars", "[" + bought(11, "大众 朗逸 2018款", "8.5") + ","
                + bought(12, "丰田 卡罗拉 2017款", "7.9") + "]");
        ARouter.getInstance().build("/App/Assessment").navigation();
        UiAssessment check = start(UiAssessment.class, shadowOf(app).getNextStartedActivity());
        check.findViewById(R.id.uibtn_buycar).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(UiBidAndBought.class.getName(), intent.getComponent().getClassName());
        UiBidAndBought page = start(UiBidAndBought.class, intent);

        ListView list = ((PullToRefreshListView) page.findViewById(R.id.uilv_buy_car)).getRefreshableView();
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("丰田 卡罗拉 2017款", ((TextView) row.findViewById(R.id.uitv_buy_car_item_name)).getText().toString());
        assertEquals("7.9万元", ((TextView) row.findViewById(R.id.uitv_buy_car_item_start_price_value)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.uill_buy_car_no_data).getVisibility());
        // opened from the price check, the package-car tabs stay hidden
        assertEquals(View.GONE, page.getRadioGroup().getVisibility());
        JSONObject asked = new JSONObject(ReceivedRequests.at(server, "auction-api.example/api/BOUGHT_CAR_LIST").get(0).params.get("param"));
        assertEquals(1, asked.getInt("curPage"));
        assertEquals(77, asked.getInt("tvaId"));
    }

    @Test
    public void noBoughtCarShowsTheEmptyNotice() throws Exception {
        ARouter.getInstance().build("/App/Assessment").navigation();
        UiAssessment check = start(UiAssessment.class, shadowOf(app).getNextStartedActivity());
        check.findViewById(R.id.uibtn_buycar).performClick();
        UiBidAndBought page = start(UiBidAndBought.class, shadowOf(app).getNextStartedActivity());
        until(() -> page.findViewById(R.id.uill_buy_car_no_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无买到的车辆", ((TextView) page.findViewById(R.id.id_no_data_tv_text)).getText().toString());
    }

    @Test
    public void theMinePagesBidEntryListsTheCarsTheDealerBidOn() throws Exception {
        long later = System.currentTimeMillis() + 3_600_000L;
        server.state.put("auction.bidCars", "[{\"auctionId\":21,\"auctionTitle\":\"本田 雅阁 2019款\",\"buyPrice\":\"15.2\","
                + "\"picture\":\"\",\"year\":\"\",\"kilometers\":\"4.1\",\"auctionStatus\":\"0\",\"finalTvaId\":\"0\","
                + "\"tenderStopTime\":\"" + later + "\",\"priceStatus\":\"0\",\"channelName\":\"全国拍\",\"auctionType\":\"0\"}]");
        // the mine page opens the bid list by this name
        Intent intent = new Intent().setClassName(app, "com.solrino.buyerphone.ui.UiBidCar");
        UiBidCar page = start(UiBidCar.class, intent);

        RecyclerView list = ((com.solrino.base.widget.expand.RefreshAndLoadMoreView)
                page.findViewById(R.id.id_bid_single_car_wholesale_rv_data)).getRecyclerView();
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        View row = holder.itemView;
        assertEquals("本田 雅阁 2019款", ((TextView) row.findViewById(R.id.id_bid_single_car_wholesale_item_tv_car_name)).getText().toString());
        // the auction still taking bids shows its channel
        assertEquals("全国拍", ((TextView) row.findViewById(R.id.id_bid_single_car_wholesale_item_tv_channel)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.id_bid_single_car_wholesale_tv_tip).getVisibility());
        JSONObject asked = new JSONObject(ReceivedRequests.at(server, "auction-api.example/api/BID_SINGLE_CAR_WHOLESALE").get(0).params.get("req"));
        assertEquals(77, asked.getInt("vendorId"));
        assertEquals(1, asked.getInt("currentPage"));
    }

    @Test
    public void theMinePagesBidListBadgesACarWhosePriceIsBeingRaised() throws Exception {
        long earlier = System.currentTimeMillis() - 3_600_000L;
        server.state.put("auction.bidCars", "[{\"auctionId\":21,\"auctionTitle\":\"本田 雅阁 2019款\",\"buyPrice\":\"15.2\","
                + "\"picture\":\"\",\"year\":\"\",\"kilometers\":\"4.1\",\"auctionStatus\":\"0\",\"finalTvaId\":\"0\","
                + "\"tenderStopTime\":\"" + earlier + "\",\"priceStatus\":\"3\",\"channelName\":\"全国拍\",\"auctionType\":\"0\"}]");
        UiBidCar page = start(UiBidCar.class, new Intent().setClassName(app, "com.solrino.buyerphone.ui.UiBidCar"));

        RecyclerView list = ((com.solrino.base.widget.expand.RefreshAndLoadMoreView)
                page.findViewById(R.id.id_bid_single_car_wholesale_rv_data)).getRecyclerView();
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        // the tenders are over and the price is being raised: the row shows the bidding badge, not the waiting one
        TextView state = holder.itemView.findViewById(R.id.id_bid_single_car_wholesale_item_tv_status);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(R.drawable.ud_biding_bg, shadowOf(state.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theBidTabListsTheCarsTheDealerBidOn() throws Exception {
        long later = System.currentTimeMillis() + 3_600_000L;
        server.state.put("auction.bidCars", "[{\"auctionId\":31,\"auctionTitle\":\"日产 轩逸 2020款\",\"buyPrice\":\"9.6\","
                + "\"picture\":\"\",\"year\":\"\",\"kilometers\":\"2.0\",\"auctionStatus\":\"0\",\"finalTvaId\":\"0\","
                + "\"priceStatus\":\"1\",\"tenderStopTime\":\"" + later + "\",\"channelName\":\"全国拍\"}]");
        // the page's type 2 (出价的车); no built file opens this tab
        Intent intent = new Intent(app, UiBidAndBought.class).putExtra("type", 2);
        UiBidAndBought page = start(UiBidAndBought.class, intent);

        ListView list = ((PullToRefreshListView) page.findViewById(R.id.uilv_bid_car)).getRefreshableView();
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("日产 轩逸 2020款", ((TextView) row.findViewById(R.id.uitv_auction_list_car_name)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.uill_bid_car_tips).getVisibility());
        JSONObject asked = new JSONObject(ReceivedRequests.at(server, "auction-api.example/api/BID_CAR_LIST").get(0).params.get("req"));
        assertEquals(77, asked.getInt("vendorId"));
        assertEquals(1, asked.getInt("currentPage"));
    }

    @Test
    public void aBidListFoundEmptyOnReturningKeepsNoStaleRow() throws Exception {
        long later = System.currentTimeMillis() + 3_600_000L;
        server.state.put("auction.bidCars", "[{\"auctionId\":31,\"auctionTitle\":\"日产 轩逸 2020款\",\"buyPrice\":\"9.6\","
                + "\"picture\":\"\",\"year\":\"\",\"kilometers\":\"2.0\",\"auctionStatus\":\"0\",\"finalTvaId\":\"0\","
                + "\"priceStatus\":\"1\",\"tenderStopTime\":\"" + later + "\",\"channelName\":\"全国拍\",\"sourceFrom\":\"500\"}]");
        Intent intent = new Intent(app, UiBidAndBought.class).putExtra("type", 2);
        UiBidAndBought page = start(UiBidAndBought.class, intent);
        ActivityController<?> controller = opened.get(opened.size() - 1);
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.uilv_bid_car)).getRefreshableView();
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // the car's detail is opened; meanwhile the bid leaves the server's list; back on the list it is asked again
        list.getAdapter().getView(0, null, list).performClick();
        assertNotNull(shadowOf(page).getNextStartedActivityForResult());
        server.state.put("auction.bidCars", "[]");
        int asked = ReceivedRequests.at(server, "auction-api.example/api/BID_CAR_LIST").size();
        controller.pause().stop().restart().start().resume();
        until(() -> ReceivedRequests.at(server, "auction-api.example/api/BID_CAR_LIST").size() > asked
                && page.findViewById(R.id.uill_bid_car_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aBidCarWithAnUnreadableStatusDoesNotBlockTheNextTap() throws Exception {
        long later = System.currentTimeMillis() + 3_600_000L;
        server.state.put("auction.bidCars", "[{\"auctionId\":31,\"auctionTitle\":\"日产 轩逸 2020款\",\"buyPrice\":\"9.6\","
                + "\"picture\":\"\",\"year\":\"\",\"kilometers\":\"2.0\",\"auctionStatus\":\"0\",\"finalTvaId\":\"0\","
                + "\"priceStatus\":\"\",\"tenderStopTime\":\"" + later + "\",\"channelName\":\"全国拍\",\"sourceFrom\":\"500\"},"
                + "{\"auctionId\":32,\"auctionTitle\":\"本田 思域 2021款\",\"buyPrice\":\"11.3\","
                + "\"picture\":\"\",\"year\":\"\",\"kilometers\":\"1.5\",\"auctionStatus\":\"0\",\"finalTvaId\":\"0\","
                + "\"priceStatus\":\"1\",\"tenderStopTime\":\"" + later + "\",\"channelName\":\"全国拍\",\"sourceFrom\":\"500\"}]");
        Intent intent = new Intent(app, UiBidAndBought.class).putExtra("type", 2);
        UiBidAndBought page = start(UiBidAndBought.class, intent);

        ListView list = ((PullToRefreshListView) page.findViewById(R.id.uilv_bid_car)).getRefreshableView();
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // the first car's status cannot be read: its tap opens nothing
        list.getAdapter().getView(0, null, list).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        // the next car still opens its detail page
        list.getAdapter().getView(1, null, list).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull("the second tap started nothing", opened);
        assertEquals("the second tap opened no detail page", "32", opened.intent.getStringExtra("auctionId"));
        assertEquals(100, opened.requestCode);
    }
}
