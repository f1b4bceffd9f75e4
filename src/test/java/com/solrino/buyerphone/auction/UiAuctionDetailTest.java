package com.solrino.buyerphone.auction;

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
import com.solrino.buyerphone.ui.UiAttentionList;
import com.solrino.buyerphone.ui.UiDeposit;
import com.solrino.buyerphone.ui.UiRechargeDepositActivity;

import org.json.JSONArray;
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

/** The auction detail page (UiAuctionDetail), opened from a followed car of the attention list: the car on sale. */
@RunWith(RobolectricTestRunner.class)
public class UiAuctionDetailTest {
    private AppServer server;
    private AuctionSocketServer socket;
    private Application app;
    private String session;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        socket = AuctionSocketServer.start(server);
        app = RuntimeEnvironment.getApplication();
        session = SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        // the follow button's helper keeps the application it was first made with: an earlier test's
        Field helper = com.solrino.buyerphone.util.AttentionUtil.class.getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    @After
    public void close() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        // the page's socket closes on its own thread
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
    private UiAuctionDetail openFromAttentionList() throws Exception {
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
        assertEquals(UiAuctionDetail.class.getName(), detail.getComponent().getClassName());
        return start(UiAuctionDetail.class, detail);
    }

    /** The texts the page shows, in order. */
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

    @Test
    public void aFollowedCarOpensItsDetailWithThePriceAndTheSocket() throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"11\",\"carSourceID\":\"7\",\"auctionTitle\":\"宝马3系 2016款\","
                + "\"pricesStart\":\"12.5\",\"isAttention\":\"1\",\"sourceFrom\":\"500\",\"highPrice\":\"13\","
                + "\"registDate\":\"2016-05\",\"mile\":\"6.2\",\"placeAddress\":\"上海宝山停车场\"}]");
        UiAuctionDetail page = openFromAttentionList();
        View content = page.findViewById(R.id.id_auction_report_detail_content);
        until(() -> texts(content).contains("宝马3系 2016款"));
        settle();

        assertEquals("宝马3系 2016款", ((TextView) page.findViewById(R.id.id_auction_report_detail_title)).getText().toString());
        List<String> shown = texts(content);
        assertTrue(shown.toString(), shown.contains("当前价：13万"));
        assertTrue(shown.toString(), shown.contains("起拍价：12.5万"));
        assertTrue(shown.toString(), shown.contains("2016-05/6.2万公里"));
        assertTrue(shown.toString(), shown.contains("已关注"));
        assertTrue(shown.toString(), shown.contains("看车地点"));
        // the page signs in on the auction socket and follows the car's prices there
        until(() -> socket.received.contains("AuctionDetail&11|0"));
        assertEquals("Login&" + session, socket.received.get(0));

        // a price pushed on the socket
        assertEquals(1, socket.push("11", "{\"result\":5,\"uType\":\"update\",\"publishID\":\"11\",\"currPrice\":\"13.5\"}"));
        until(() -> texts(content).contains("当前价：13.5万"));
    }

    @Test
    public void theAddPriceRaisesTheBidAndAPriceMovedMeanwhileIsFetched() throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"11\",\"auctionTitle\":\"宝马3系 2016款\",\"pricesStart\":\"12.5\","
                + "\"isAttention\":\"1\",\"sourceFrom\":\"500\",\"highPrice\":\"13\",\"state\":3}]");
        UiAuctionDetail page = openFromAttentionList();
        View content = page.findViewById(R.id.id_auction_report_detail_content);
        until(() -> texts(content).contains("当前价：13万"));
        settle();

        // two hundred yuan on the current price: the buyer's bid is the new current price
        clickText(content, "加价200");
        until(() -> texts(content).contains("我的出价：13.02万"));
        settle();
        assertTrue(texts(content).toString(), texts(content).contains("当前价：13.02万"));
        org.json.JSONObject car = new JSONArray(server.state.get("auction.cars").toString()).getJSONObject(0);
        assertEquals("13.02", car.getString("highPrice"));
        assertEquals(1, car.getInt("totalBidCount"));

        // another buyer bid meanwhile: the add is refused and the page fetches the price
        server.state.put("auction.cars", "[" + car.put("highPrice", "13.5") + "]");
        clickText(content, "加价200");
        until(() -> texts(content).contains("当前价：13.5万"));
        assertEquals("价格已更新！", ShadowToast.getTextOfLatestToast());
        assertEquals("13.5", new JSONArray(server.state.get("auction.cars").toString()).getJSONObject(0).getString("highPrice"));
    }

    @Test
    public void theFollowButtonUnfollowsAndAnotherReportKindIsRefused() throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"11\",\"carSourceID\":\"7\",\"auctionTitle\":\"宝马3系 2016款\","
                + "\"pricesStart\":\"12.5\",\"isAttention\":\"1\",\"sourceFrom\":\"500\"}]");
        UiAuctionDetail page = openFromAttentionList();
        View content = page.findViewById(R.id.id_auction_report_detail_content);
        until(() -> texts(content).contains("已关注"));
        settle();

        clickText(content, "已关注");
        until(() -> texts(content).contains("关注"));
        settle();
        assertEquals("0", new JSONArray(server.state.get("auction.cars").toString()).getJSONObject(0).getString("isAttention"));

        // the server now tells a car of another report kind (not 500): the page says so and closes
        server.state.put("auction.cars", "[{\"id\":\"11\",\"auctionTitle\":\"宝马3系 2016款\",\"sourceFrom\":\"6\"}]");
        page.requestBiddingCarDetail();
        until(() -> "报告类型错误！".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anExpiredSessionSignsTheBuyerOut() throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"11\",\"auctionTitle\":\"宝马3系 2016款\",\"isAttention\":\"1\","
                + "\"sourceFrom\":\"500\"}]");
        UiAuctionDetail page = openFromAttentionList();
        until(() -> texts(page.findViewById(R.id.id_auction_report_detail_content)).contains("宝马3系 2016款"));
        settle();

        // the buyer signed in elsewhere: the server answers 1012
        server.state.put("auction.sessionId", "s-2");
        page.requestBiddingCarDetail();
        until(() -> UserInfoHelper.getInstance(app).getSessionId().isEmpty());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theDepositPageRechargesAnAmountOfTheAccount() throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"11\",\"auctionTitle\":\"宝马3系 2016款\",\"isAttention\":\"1\","
                + "\"sourceFrom\":\"500\"}]");
        server.state.put("auction.deposit", "{\"type\":2,\"availableAmount\":\"100.5\",\"frozenAmount\":\"20.25\","
                + "\"chargeMoney\":\"500,1000\"}");
        server.state.put("auction.bankCards", "[{\"cardId\":\"c1\",\"isDefault\":0,\"bankName\":\"工商银行\"},"
                + "{\"cardId\":\"c2\",\"isDefault\":1,\"bankName\":\"招商银行\",\"bankType\":\"储蓄卡\",\"bankCode\":\"6222\"}]");
        UiAuctionDetail page = openFromAttentionList();
        until(() -> texts(page.findViewById(R.id.id_auction_report_detail_content)).contains("宝马3系 2016款"));
        settle();

        // too little deposit for a bid: the dialogs' confirm opens the deposit page
        page.gotoDeposit();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UiDeposit.class.getName(), opened.getComponent().getClassName());
        UiDeposit deposit = start(UiDeposit.class, opened);
        TextView total = deposit.findViewById(R.id.id_deposit_tv_total_balance);
        until(() -> "120.75".equals(total.getText().toString()));
        settle();
        assertEquals("20.25", ((TextView) deposit.findViewById(R.id.id_deposit_tv_freeze_balance)).getText().toString());

        // recharge offers the account's amounts and shows the default card
        deposit.findViewById(R.id.uitv_paymoney_sure).performClick();
        Intent recharging = shadowOf(app).getNextStartedActivity();
        assertEquals(UiRechargeDepositActivity.class.getName(), recharging.getComponent().getClassName());
        UiRechargeDepositActivity recharge = start(UiRechargeDepositActivity.class, recharging);
        TextView card = recharge.findViewById(R.id.id_deposit_recharge_tv_bank_card);
        until(() -> "招商银行储蓄卡(6222)".equals(card.getText().toString()));
        android.widget.RadioButton second = recharge.findViewById(R.id.id_deposit_recharge_rb_2);
        assertEquals("1000元", second.getText().toString());
        assertEquals(View.GONE, recharge.findViewById(R.id.id_deposit_recharge_rb_3).getVisibility());

        // no amount chosen: nothing is sent (taps closer than a second to the last are dropped)
        Thread.sleep(1100);
        recharge.findViewById(R.id.id_deposit_recharge_tv_confirm).performClick();
        assertEquals("请选择或输入充值金额", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.state.get("auction.recharges"));

        second.performClick();
        Thread.sleep(1100);
        recharge.findViewById(R.id.id_deposit_recharge_tv_confirm).performClick();
        until(() -> server.state.get("auction.recharges") != null);
        assertEquals("[{\"amount\":\"1000\",\"type\":\"2\"}]", server.state.get("auction.recharges").toString());

        // a typed amount clears the chosen one and is sent as typed
        ((android.widget.EditText) recharge.findViewById(R.id.id_deposit_recharge_tv_custom_amount)).setText("3500");
        assertEquals(-1, ((android.widget.RadioGroup) recharge.findViewById(R.id.id_deposit_recharge_rg)).getCheckedRadioButtonId());
        Thread.sleep(1100);
        recharge.findViewById(R.id.id_deposit_recharge_tv_confirm).performClick();
        until(() -> server.state.get("auction.recharges").toString().contains("3500"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
