package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.buyerphone.R;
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
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** Refunding a bought car's transfer deposit (RefundTransferDepositWithJava), opened by the bought car's refund button. */
@RunWith(RobolectricTestRunner.class)
public class RefundTransferDepositWithJavaTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.boughtCars", "[{\"auctionId\":31,\"auctionTitle\":\"大众 朗逸 2018款\",\"currentState\":5,"
                + "\"orderSerial\":\"OS-31\",\"sourceFrom\":\"6\",\"picture\":\"p.jpg\",\"showFieldLicenseDespositButton\":1,"
                + "\"transferDepositFee\":3000}]");
        server.state.put("auction.transferDeposits", "[{\"orderSerial\":\"OS-31\",\"orderId\":31,\"auctionName\":\"大众 朗逸 2018款\","
                + "\"status\":1,\"transferEndDate\":\"2026-12-30\",\"transferRealDate\":\"2026-12-10\",\"overdue\":false,"
                + "\"depositList\":[{\"depositTypeName\":\"过户保证金\",\"depositAmount\":\"3000\"},"
                + "{\"depositTypeName\":\"违章扣款\",\"depositAmount\":\"0\"},{\"depositTypeName\":\"逾期扣款\",\"depositAmount\":\"0\"},"
                + "{\"depositTypeName\":\"其他扣款\",\"depositAmount\":\"0\"},{\"depositTypeName\":\"退款金额\",\"depositAmount\":\"3000\"}]}]");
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

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The bought cars' page (the mine tab's orders), its car's refund button, the refund page it opens. */
    private RefundTransferDepositWithJava openFromTheBoughtCar() throws Exception {
        ARouter.getInstance().build("/App/CarHasBeenPurchased").withInt("tab", 0).navigation();
        UiCarHasBeenPurchased page = start(UiCarHasBeenPurchased.class, shadowOf(app).getNextStartedActivity());
        UiSingleCarPurchasedFragment single = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            single = f instanceof UiSingleCarPurchasedFragment ? (UiSingleCarPurchasedFragment) f : single;
        }
        assertNotNull("the single-car tab is not shown", single);
        UiSingleCarPurchasedFragment tabs = single;
        until(() -> shown(tabs) != null && rows(shown(tabs)).getAdapter().getItemCount() == 1
                && rows(shown(tabs)).getLayoutManager().findViewByPosition(0) != null);
        View refund = rows(shown(tabs)).getLayoutManager().findViewByPosition(0).findViewById(R.id.uitv_refund_deposit);
        assertEquals(View.VISIBLE, refund.getVisibility());
        refund.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the refund page was not opened", intent);
        assertEquals(RefundTransferDepositWithJava.class.getName(), intent.getComponent().getClassName());
        return start(RefundTransferDepositWithJava.class, intent);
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
        return ((RefreshAndLoadMoreView) child.getView().findViewById(R.id.uirv_refreshView)).getRecyclerView();
    }

    @Test
    public void theDepositIsRefundedToTheDefaultCardAndThePageShowsItSubmitted() throws Exception {
        server.state.put("auction.bankCards", "[{\"cardId\":\"c1\",\"isDefault\":0,\"bankName\":\"工商银行\",\"bankType\":\"储蓄卡\","
                + "\"bankCode\":\"1111\"},{\"cardId\":\"c2\",\"isDefault\":1,\"bankName\":\"招商银行\",\"bankType\":\"储蓄卡\",\"bankCode\":\"2222\"}]");
        RefundTransferDepositWithJava page = openFromTheBoughtCar();
        until(() -> text(page, R.id.ui_bankCard).startsWith("招商银行"));
        assertEquals("请确认过户保证金退款金额", text(page, R.id.ui_depositTitle));
        assertEquals("3000", text(page, R.id.ui_money5));
        assertEquals("2026-12-30", text(page, R.id.ui_transferDeadline));
        assertTrue(page.findViewById(R.id.ui_confirm).isEnabled());

        page.findViewById(R.id.ui_confirm).performClick();
        until(() -> "过户保证金退款金额".equals(text(page, R.id.ui_depositTitle)));
        assertEquals(View.GONE, page.findViewById(R.id.ui_confirm).getVisibility());
        assertEquals("招商银行（2222）", text(page, R.id.ui_bankCard));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        JSONObject deposit = new JSONArray(server.state.get("auction.transferDeposits").toString()).getJSONObject(0);
        assertEquals(2, deposit.getInt("status"));
        JSONObject refund = new JSONArray(server.state.get("auction.refunds").toString()).getJSONObject(0);
        assertEquals("c2", refund.getString("cardId"));
        assertEquals("3000", refund.getString("amount"));
    }

    @Test
    public void theRefundGoesToTheCardPickedInTheCardList() throws Exception {
        server.state.put("auction.bankCards", "[{\"cardId\":\"c1\",\"isDefault\":0,\"bankName\":\"工商银行\",\"bankType\":\"储蓄卡\","
                + "\"bankCode\":\"1111\"},{\"cardId\":\"c2\",\"isDefault\":1,\"bankName\":\"招商银行\",\"bankType\":\"储蓄卡\",\"bankCode\":\"2222\"}]");
        RefundTransferDepositWithJava page = openFromTheBoughtCar();
        until(() -> text(page, R.id.ui_bankCard).startsWith("招商银行"));

        // the account row opens the cards, where the other card is tapped
        page.findViewById(R.id.linearlayout).performClick();
        until(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(UiBankCardManager.class.getName(), asked.intent.getComponent().getClassName());
        UiBankCardManager cards = start(UiBankCardManager.class, asked.intent);
        RecyclerView list = cards.findViewById(R.id.id_bank_card_manager_rv);
        until(() -> list.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.id_bank_card_list_item_ll_content).performClick();
        assertTrue(cards.isFinishing());
        shadowOf(page).receiveResult(asked.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertTrue(text(page, R.id.ui_bankCard).startsWith("工商银行"));

        page.findViewById(R.id.ui_confirm).performClick();
        until(() -> "过户保证金退款金额".equals(text(page, R.id.ui_depositTitle)));
        JSONObject refund = new JSONArray(server.state.get("auction.refunds").toString()).getJSONObject(0);
        assertEquals("c1", refund.getString("cardId"));
    }

    @Test
    public void withoutABoundCardTheRefundCannotBeConfirmed() throws Exception {
        RefundTransferDepositWithJava page = openFromTheBoughtCar();
        until(() -> !ReceivedRequests.at(server, "auction-api.example/api/BANK_CARD_LIST_URL").isEmpty()
                && "请添加银行卡".equals(text(page, R.id.ui_bankCard)));
        assertFalse(page.findViewById(R.id.ui_confirm).isEnabled());
        assertTrue(ReceivedRequests.at(server, "auction-api.example/api/SUBMIT_REFUND_URL").isEmpty());
        assertEquals(1, new JSONArray(server.state.get("auction.transferDeposits").toString()).getJSONObject(0).getInt("status"));
    }
}
