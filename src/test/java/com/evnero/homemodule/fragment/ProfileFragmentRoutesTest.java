package com.evnero.homemodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnero.homemodule.HomeActivity;
import com.evnero.homemodule.R;
import com.evnero.personalmodule.ui.MyPersonalCluPacketCarActivity;
import com.evnero.personalmodule.ui.PersonalDepositActivity;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.buyerphone.ui.SelfTransferActivity;
import com.solrino.buyerphone.ui.UiArbitrarilyToHuge;
import com.solrino.buyerphone.ui.UiBidCar;
import com.solrino.buyerphone.ui.UiCommonWebView;
import com.solrino.buyerphone.ui.UiDeposit;
import com.solrino.buyerphone.ui.UiElectronicContractInfo;
import com.solrino.buyerphone.ui.UiRechargeDepositActivity;
import com.solrino.buyerphone.ui.UiSweep;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The pages the auction home's mine tab opens: the dealer signs in, enters the auction, opens 我的 and taps an entry. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentRoutesTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("77", "dealer77", "13800000000"));
        server.state.put("auction.home.personCenter", "{\"userName\":\"张三\",\"signStatusForSkyNet\":1,\"isSuperBuyer\":true,"
                + "\"transerUseCount\":\"2\",\"transerSurplusCount\":\"3\"}");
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

    /** the auction home the entry started, on its 我的 tab once the dealer's account has come */
    private HomeActivity mine() throws InterruptedException {
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        home.findViewById(R.id.home_tab_mine).performClick();
        until(() -> "张三".equals(text(home, R.id.tv_name)));
        shadowOf(app).clearNextStartedActivities();
        return home;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** the screen the last tap started, which must be of the given class */
    private <T extends Activity> T follow(Class<T> type) throws InterruptedException {
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity page, int id) {
        View view = page.findViewById(id);
        return view instanceof RefreshAndLoadMoreView ? ((RefreshAndLoadMoreView) view).getRecyclerView() : (RecyclerView) view;
    }

    /** the row at position as the list's adapter binds it */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theBidEntryListsTheCarsTheDealerBidOn() throws Exception {
        long later = System.currentTimeMillis() + 3_600_000L;
        String car = "{\"auctionId\":%d,\"auctionTitle\":\"%s\",\"buyPrice\":\"9.6\",\"picture\":\"\",\"year\":\"\","
                + "\"kilometers\":\"4.1\",\"auctionStatus\":\"0\",\"finalTvaId\":\"0\",\"tenderStopTime\":\"" + later
                + "\",\"priceStatus\":\"1\",\"channelName\":\"全国拍\",\"auctionType\":\"0\"}";
        server.state.put("auction.bidCars", "[" + String.format(car, 21, "本田 雅阁 2019款") + ","
                + String.format(car, 22, "日产 轩逸 2020款") + "]");
        mine().findViewById(R.id.tv_bidded).performClick();
        UiBidCar page = follow(UiBidCar.class);

        RecyclerView cars = list(page, R.id.id_bid_single_car_wholesale_rv_data);
        until(() -> cars.getAdapter().getItemCount() == 2);
        assertEquals("本田 雅阁 2019款", text(row(cars, 0), R.id.id_bid_single_car_wholesale_item_tv_car_name));
        assertEquals("日产 轩逸 2020款", text(row(cars, 1), R.id.id_bid_single_car_wholesale_item_tv_car_name));
    }

    @Test
    public void aSignedDealersSignStateOpensTheContractsDetails() throws Exception {
        server.state.put("auction.home.electronicContract", "{\"status\":\"4\",\"signStatusForSkyNet\":\"1\"}");
        server.state.put("auction.contractApplication", "{\"memberType\":\"1\",\"memberName\":\"张三\","
                + "\"memberCode\":\"110101199001011234\",\"memberCity\":\"12\",\"memberAddress\":\"河西区友谊路1号\"}");
        server.state.put("auction.cityNames", "{\"12\":\"天津\"}");
        HomeActivity home = mine();
        // the tap opens the page once the contract's state has come
        until(() -> {
            home.findViewById(R.id.tv_sign_state).performClick();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        UiElectronicContractInfo page = follow(UiElectronicContractInfo.class);

        RecyclerView rows = list(page, R.id.ui_electronic_contract_info_rv);
        until(() -> rows.getAdapter().getItemCount() == 7);
        assertEquals("个人", text(row(rows, 0), R.id.tv_content));
        assertEquals("张三", text(row(rows, 1), R.id.tv_content));
        assertEquals("身份证号", text(row(rows, 2), R.id.tv_key));
        assertEquals("110101199001011234", text(row(rows, 2), R.id.tv_content));
        assertEquals("天津", text(row(rows, 3), R.id.tv_content));
        assertEquals("身份证反面", text(row(rows, 6), R.id.tv_back));
    }

    @Test
    public void theLargePayRowOfAnAllowedDealerOpensTheApplicationForm() throws Exception {
        server.state.put("auction.home.laPayStatus", "{\"status\":99}");
        server.state.put("auction.applyInformation", "{\"tvaName\":\"张三\",\"phoneNumber\":\"13900000000\"}");
        HomeActivity home = mine();
        until(() -> "立即申请".equals(text(home.findViewById(R.id.large_pay), R.id.id_mine_item_tv_tip)));
        home.findViewById(R.id.large_pay).performClick();
        UiArbitrarilyToHuge form = follow(UiArbitrarilyToHuge.class);

        until(() -> "张三".equals(text(form, com.solrino.buyerphone.R.id.nameValue)));
        assertEquals("13900000000", text(form, com.solrino.buyerphone.R.id.phoneValue));
    }

    @Test
    public void theScanIconOpensTheScannerWhichReadsNothingHere() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = mine();
        home.findViewById(R.id.iv_sweep).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1, scan.requestCode);
        assertEquals(UiSweep.class.getName(), scan.intent.getComponent().getClassName());

        UiSweep scanner = start(UiSweep.class, scan.intent);
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
    }

    @Test
    public void theRulesAndQuestionsOpenTheirWebPages() throws Exception {
        HomeActivity home = mine();
        home.findViewById(R.id.trade_rule).performClick();
        UiCommonWebView rules = follow(UiCommonWebView.class);
        assertEquals("https://cdn.example/escstatic/app/btc/o/sdkhtml/merchant/rulelist.html",
                shadowOf((WebView) rules.findViewById(R.id.uiwv_message_detail)).getLastLoadedUrl());

        home.findViewById(R.id.common_question).performClick();
        UiCommonWebView questions = follow(UiCommonWebView.class);
        assertEquals("https://cdn.example/escstatic/app/btc/o/sdkhtml/merchant/common-question.html",
                shadowOf((WebView) questions.findViewById(R.id.uiwv_message_detail)).getLastLoadedUrl());
    }

    @Test
    public void theTradingAccountListsTheAccountsRecords() throws Exception {
        server.state.put("evnero.depositRecords.0", "[{\"depositType\":1,\"amount\":\"+500.00\",\"time\":\"2026-12-01 10:00\"},"
                + "{\"depositType\":9,\"amount\":\"-200.00\",\"time\":\"2026-12-02 11:00\",\"orderName\":\"p-1\"}]");
        mine().findViewById(R.id.account_balance).performClick();
        PersonalDepositActivity account = follow(PersonalDepositActivity.class);

        RecyclerView records = list(account, R.id.rv_recycle);
        until(() -> records.getAdapter().getItemCount() == 2);
        assertEquals("充值", text(row(records, 0), R.id.tv_item_title));
        assertEquals("+500.00元", text(row(records, 0), R.id.tv_fare));
        assertEquals("支付套餐价", text(row(records, 1), R.id.tv_item_title));
        assertEquals("p-1", text(row(records, 1), R.id.tv_order_id_value));
    }

    @Test
    public void aConfirmedRechargeOpensItsPaymentPage() throws Exception {
        server.state.put("auction.deposit", "{\"type\":2,\"availableAmount\":\"100\",\"frozenAmount\":\"0\",\"chargeMoney\":\"500,1000\"}");
        mine().findViewById(R.id.deposit).performClick();
        UiDeposit deposit = follow(UiDeposit.class);
        until(() -> "100.00".equals(text(deposit, R.id.id_deposit_tv_total_balance)));
        deposit.findViewById(R.id.uitv_paymoney_sure).performClick();
        UiRechargeDepositActivity recharge = follow(UiRechargeDepositActivity.class);

        // an amount of 0 is refused and nothing is sent (taps closer than a second to the last are dropped)
        ((EditText) recharge.findViewById(R.id.id_deposit_recharge_tv_custom_amount)).setText("0");
        Thread.sleep(1100);
        recharge.findViewById(R.id.id_deposit_recharge_tv_confirm).performClick();
        assertEquals("充值金额不能为0", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ReceivedRequests.at(server, "auction-api.example/api/recharge").size());

        ((EditText) recharge.findViewById(R.id.id_deposit_recharge_tv_custom_amount)).setText("800");
        Thread.sleep(1100);
        recharge.findViewById(R.id.id_deposit_recharge_tv_confirm).performClick();
        UiCommonWebView pay = follow(UiCommonWebView.class);
        assertEquals("在线支付", text(pay, R.id.mytitle_tv_title));
        assertEquals("http://m.pay-portal.example/valetpay/pay?order=1",
                shadowOf((WebView) pay.findViewById(R.id.uiwv_message_detail)).getLastLoadedUrl());
        assertEquals("[{\"amount\":\"800\",\"type\":\"2\"}]", server.state.get("auction.recharges").toString());
    }

    @Test
    public void myPackagesListsTheCluePackagesTheDealerBought() throws Exception {
        server.state.put("evnero.myCluePackets", "[{\"packetName\":\"个人车源30条\",\"clueNum\":30,\"surplusNum\":12,"
                + "\"endTime\":\"2027-01-31\"},{\"packetName\":\"个人车源10条\",\"clueNum\":10,\"surplusNum\":0,\"endTime\":\"2026-12-31\"}]");
        mine().findViewById(R.id.clues_wallet).performClick();
        MyPersonalCluPacketCarActivity page = follow(MyPersonalCluPacketCarActivity.class);

        RecyclerView packets = list(page, R.id.personal_my_packet_rv);
        until(() -> packets.getAdapter().getItemCount() == 2);
        assertEquals("个人车源30条", text(row(packets, 0), R.id.personal_my_packet_item_name));
        assertEquals("剩余12条/共30条", text(row(packets, 0), R.id.personal_my_packet_item_count));
        assertEquals("有效期至2027-01-31", text(row(packets, 0), R.id.personal_my_packet_item_time));
        assertEquals("剩余0条/共10条", text(row(packets, 1), R.id.personal_my_packet_item_count));
        assertEquals(View.GONE, page.findViewById(R.id.personal_my_packet_empty).getVisibility());
    }

    @Test
    public void aDealerWithoutPackagesIsToldSo() throws Exception {
        mine().findViewById(R.id.clues_wallet).performClick();
        MyPersonalCluPacketCarActivity page = follow(MyPersonalCluPacketCarActivity.class);
        until(() -> page.findViewById(R.id.personal_my_packet_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, list(page, R.id.personal_my_packet_rv).getAdapter().getItemCount());
    }

    @Test
    public void aSuperBuyersTransferCountOpensTheCarsItTransferredItself() throws Exception {
        server.state.put("auction.boughtCars", "[{\"orderSerial\":\"S-1\",\"currentState\":5,\"picture\":\"\"},"
                + "{\"orderSerial\":\"S-2\",\"currentState\":2,\"picture\":\"\"}]");
        HomeActivity home = mine();
        TextView count = home.findViewById(R.id.tv_buyer_info);
        Spanned text = (Spanned) count.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(count);
        SelfTransferActivity page = follow(SelfTransferActivity.class);

        RecyclerView cars = list(page, R.id.selftransfer_recycler);
        until(() -> cars.getAdapter().getItemCount() == 2);
        assertEquals("交易成功", text(row(cars, 0), R.id.uitv_order_status));
        assertEquals("订单号 S-2", text(row(cars, 1), R.id.uitv_order_id));
        assertEquals("待过户", text(row(cars, 1), R.id.uitv_order_status));
    }
}
