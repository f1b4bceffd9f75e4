package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.homemodule.HomeActivity;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.buyerphone.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The large pay account (UiBigPayAccount, "/App/BigPayAccount"), opened from the mine tab's large pay row. */
@RunWith(RobolectricTestRunner.class)
public class UiBigPayAccountTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.home.personCenter", "{\"userName\":\"张三\",\"corpName\":\"示例车行\",\"fund\":0,\"signStatus\":1}");
        server.state.put("auction.home.electronicContract", "{\"status\":\"1\",\"signStatusForSkyNet\":\"0\"}");
        server.state.put("auction.home.depositTotal", "{\"currActiveBalance\":\"0.00\"}");
        // the large pay is paid out: the mine tab's row opens the account
        server.state.put("auction.home.laPayStatus", "{\"status\":30,\"enable_quota\":230000}");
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

    @Test
    public void theAccountShowsTheQuotaAndTheLoansAndALoanOpensItsRepayment() throws Exception {
        server.state.put("auction.largeAmounts", "{\"status\":1,\"auth_quota\":250000,\"enable_quota\":230000.8,"
                + "\"quota_available_date\":\"2027-06-30\"}");
        server.state.put("auction.loans", "[{\"applyid\":9,\"third_order_sn\":\"YX-1\",\"order_sn\":\"O-1\",\"order_id\":3,"
                + "\"cityname\":\"上海\",\"motorcycle_type\":\"大众 朗逸\",\"sum_money\":\"10100\",\"loan_money\":\"10000\","
                + "\"loan_money_amount\":\"10000\",\"interest\":\"100\",\"forfeit\":\"0\",\"interest_day\":5,"
                + "\"summary_interest\":\"100\",\"overdue_status\":0,\"order_status\":0,\"create_time\":1780000000000,"
                + "\"calc_interest_end_time\":1790000000000}]");
        ARouter.getInstance().build("/Home/Home").withInt("tab", HomeActivity.TAB_MINE).navigation();
        HomeActivity home = start(HomeActivity.class, shadowOf(app).getNextStartedActivity());
        View largePay = home.findViewById(com.evnero.homemodule.R.id.large_pay);
        // the row shows this test's paid-out status (not one the home model held before)
        until(() -> largePay.getVisibility() == View.VISIBLE && text(largePay,
                com.evnero.homemodule.R.id.id_mine_item_tv_tip).startsWith("当前可用额度"));
        largePay.performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(UiBigPayAccount.class.getName(), intent.getComponent().getClassName());
        UiBigPayAccount page = start(UiBigPayAccount.class, intent);

        RecyclerView list = ((RefreshAndLoadMoreView) page.findViewById(R.id.uirv_recycler)).getRecyclerView();
        until(() -> list.getAdapter().getItemCount() == 2 && list.getLayoutManager().findViewByPosition(0) != null
                && "有效期至2027-06-30".equals(text(list.getLayoutManager().findViewByPosition(0), R.id.uitv_validity)));
        View header = list.getLayoutManager().findViewByPosition(0);
        assertEquals("230,000", text(header, R.id.uitv_remaining_amount));
        assertEquals("总额度 250,000", text(header, R.id.uitv_total_amount));
        assertEquals(View.GONE, header.findViewById(R.id.uitv_blacklist_hint).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.uitv_no_result).getVisibility());
        assertEquals(1, new JSONObject(ReceivedRequests.at(server, "auction-api.example/api/loanListUrl").get(0)
                .params.get("param")).getInt("page"));

        // the loan's row, after the header
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("订单号：YX-1", text(row.itemView, R.id.uitv_order_id));
        assertEquals("[上海] 大众 朗逸", text(row.itemView, R.id.uitv_title));
        row.itemView.findViewById(R.id.uitv_repay).performClick();
        Intent repay = shadowOf(page).getNextStartedActivity();
        assertEquals(UiLaPayRepayment.class.getName(), repay.getComponent().getClassName());
        assertEquals("9", repay.getStringExtra("applyId"));
        assertEquals("10000", repay.getStringExtra("principal"));
        assertEquals("YX-1", repay.getStringExtra("yxpLoanOrderNo"));
    }

    @Test
    public void aLoanRepaidInPartShowsTheRepaidAmountWithItsFraction() throws Exception {
        server.state.put("auction.largeAmounts", "{\"status\":1,\"auth_quota\":250000,\"enable_quota\":230000,"
                + "\"quota_available_date\":\"2027-06-30\"}");
        server.state.put("auction.loans", "[{\"applyid\":9,\"third_order_sn\":\"YX-1\",\"order_sn\":\"O-1\",\"order_id\":3,"
                + "\"cityname\":\"上海\",\"motorcycle_type\":\"大众 朗逸\",\"sum_money\":\"10100\",\"loan_money\":\"10000\","
                + "\"loan_money_amount\":\"10000\",\"ledger_sum_money\":\"150.8\",\"interest\":\"100\",\"forfeit\":\"0\","
                + "\"interest_day\":5,\"summary_interest\":\"100\",\"overdue_status\":0,\"order_status\":0,"
                + "\"create_time\":1780000000000,\"calc_interest_end_time\":1790000000000}]");
        ARouter.getInstance().build("/Home/Home").withInt("tab", HomeActivity.TAB_MINE).navigation();
        HomeActivity home = start(HomeActivity.class, shadowOf(app).getNextStartedActivity());
        View largePay = home.findViewById(com.evnero.homemodule.R.id.large_pay);
        until(() -> largePay.getVisibility() == View.VISIBLE && text(largePay,
                com.evnero.homemodule.R.id.id_mine_item_tv_tip).startsWith("当前可用额度"));
        largePay.performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        UiBigPayAccount page = start(UiBigPayAccount.class, shadowOf(app).getNextStartedActivity());

        RecyclerView list = ((RefreshAndLoadMoreView) page.findViewById(R.id.uirv_recycler)).getRecyclerView();
        until(() -> list.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.uitv_already_repaid).getVisibility());
        assertEquals("已还金额：150.8元", text(row.itemView, R.id.uitv_already_repaid));
    }
}
