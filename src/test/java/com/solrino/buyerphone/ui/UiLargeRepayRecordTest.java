package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.buyerphone.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The repaid loans (UiLargeRepayRecord), opened by the large pay account's repayment history row. */
@RunWith(RobolectricTestRunner.class)
public class UiLargeRepayRecordTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.largeAmounts", "{\"status\":1,\"auth_quota\":250000,\"enable_quota\":230000,"
                + "\"quota_available_date\":\"2027-06-30\"}");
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

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String loan(String order, String city, long repayed, long created, String settle) {
        return "{\"third_order_sn\":\"" + order + "\",\"cityname\":\"" + city + "\",\"motorcycle_type\":\"大众 朗逸\","
                + "\"loan_money_amount\":\"10000\",\"ledger_sum_money\":\"10100\",\"ledger_interest\":\"100\","
                + "\"interest_day\":5,\"overdue_status\":0,\"order_status\":0,\"create_time\":1775000000000,"
                + "\"repayed_time\":" + repayed + ",\"record_create_time\":" + created + ",\"settle_type\":\"" + settle + "\"}";
    }

    @Test
    public void theHistoryRowListsTheRepaidLoansUnderTheirMonthsAndAPartRepaidLoanShowsItsRepayments() throws Exception {
        server.state.put("auction.repaidLoans", "[" + loan("YX-1", "上海", 1781500000000L, 0, "1") + ","
                + loan("YX-2", "杭州", 1781000000000L, 0, "2") + ","
                + loan("YX-3", "南京", 0, 1778000000000L, "1") + "]");
        server.state.put("auction.loanRepayments.YX-2", "[{\"payed_amount\":\"4000\",\"payed_date\":\"2026-05-20\"},"
                + "{\"payed_amount\":\"6100\",\"payed_date\":\"2026-06-09\"}]");
        ARouter.getInstance().build("/App/BigPayAccount").navigation();
        UiBigPayAccount account = start(UiBigPayAccount.class, shadowOf(app).getNextStartedActivity());
        RecyclerView accountList = ((RefreshAndLoadMoreView) account.findViewById(R.id.uirv_recycler)).getRecyclerView();
        until(() -> accountList.getLayoutManager().findViewByPosition(0) != null);
        accountList.getLayoutManager().findViewByPosition(0).findViewById(R.id.uill_payment_history).performClick();
        Intent intent = shadowOf(account).getNextStartedActivity();
        assertNotNull("the history row opened nothing", intent);
        assertEquals(UiLargeRepayRecord.class.getName(), intent.getComponent().getClassName());

        UiLargeRepayRecord page = start(UiLargeRepayRecord.class, intent);
        RecyclerView list = ((RefreshAndLoadMoreView) page.findViewById(R.id.uilv_list)).getRecyclerView();
        until(() -> list.getAdapter().getItemCount() == 3 && list.getLayoutManager().findViewByPosition(0) != null);
        JSONObject asked = new JSONObject(ReceivedRequests.at(server, "auction-api.example/api/URL_LOAN_LIST").get(0)
                .params.get("param"));
        assertEquals(1, asked.getInt("page"));
        assertEquals(View.GONE, page.findViewById(R.id.uitv_no_result).getVisibility());

        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("订单号：YX-1", text(first, R.id.uitv_order_id));
        assertEquals("[上海] 大众 朗逸", text(first, R.id.uitv_title));
        assertEquals("还款总额：10100元", text(first, R.id.uitv_repayment_total));
        assertEquals(View.GONE, first.findViewById(R.id.uitv_repay_mode).getVisibility());
        // the month headers: the two June repayments under one, the loan without a repay time under its record's month
        StickyRecyclerHeadersDecoration headers = (StickyRecyclerHeadersDecoration) list.getItemDecorationAt(0);
        assertEquals("2026年6月", ((TextView) headers.getHeaderView(list, 0)).getText().toString());
        assertEquals("2026年6月", ((TextView) headers.getHeaderView(list, 1)).getText().toString());
        assertEquals("2026年5月", ((TextView) headers.getHeaderView(list, 2)).getText().toString());
        // the first row has its header's room above it
        assertTrue(first.getTop() > 0);

        // the loan repaid in parts shows its repayments
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        View second = row.itemView;
        assertEquals(View.VISIBLE, second.findViewById(R.id.uitv_repay_mode).getVisibility());
        second.findViewById(R.id.uitv_repay_mode).performClick();
        until(() -> !ReceivedRequests.at(server, "auction-api.example/api/URL_LOAN_DETAIL").isEmpty());
        assertEquals("YX-2", new JSONObject(ReceivedRequests.at(server, "auction-api.example/api/URL_LOAN_DETAIL").get(0)
                .params.get("param")).getString("up_order_sn"));
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && "分期还款明细".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("2026-05-20  还款4000元\n2026-06-09  还款6100元", message.getText().toString());
    }
}
