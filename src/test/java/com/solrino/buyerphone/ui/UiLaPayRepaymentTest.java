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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.homemodule.HomeActivity;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.webview.BigPayRepaymentWebActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/**
 * A large pay loan's repayment (UiLaPayRepayment) and the managed cities (UiLaPayManageCity), opened from the large
 * pay account (the mine tab's large pay row).
 */
@RunWith(RobolectricTestRunner.class)
public class UiLaPayRepaymentTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        ToastUtil.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.home.personCenter", "{\"userName\":\"张三\",\"corpName\":\"示例车行\",\"fund\":0,\"signStatus\":1}");
        server.state.put("auction.home.electronicContract", "{\"status\":\"1\",\"signStatusForSkyNet\":\"0\"}");
        server.state.put("auction.home.depositTotal", "{\"currActiveBalance\":\"0.00\"}");
        server.state.put("auction.home.laPayStatus", "{\"status\":30,\"enable_quota\":230000}");
        server.state.put("auction.largeAmounts", "{\"status\":1,\"auth_quota\":250000,\"enable_quota\":230000,"
                + "\"quota_available_date\":\"2027-06-30\"}");
        server.state.put("auction.loans", "[{\"applyid\":9,\"third_order_sn\":\"YX-1\",\"order_sn\":\"O-1\",\"order_id\":3,"
                + "\"cityname\":\"上海\",\"motorcycle_type\":\"大众 朗逸\",\"sum_money\":\"10100\",\"loan_money\":\"10000\","
                + "\"loan_money_amount\":\"10000\",\"interest\":\"100\",\"forfeit\":\"0\",\"interest_day\":5,"
                + "\"summary_interest\":\"100\",\"overdue_status\":0,\"order_status\":0,\"create_time\":1780000000000,"
                + "\"calc_interest_end_time\":1790000000000}]");
        server.state.put("auction.laPayBankLimit", "{\"bank_no\":\"6222****1234\",\"limited_money\":\"5000\"}");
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

    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The mine tab's large pay row opens the account. */
    private UiBigPayAccount openAccount() throws Exception {
        ARouter.getInstance().build("/Home/Home").withInt("tab", HomeActivity.TAB_MINE).navigation();
        HomeActivity home = start(HomeActivity.class, shadowOf(app).getNextStartedActivity()).get();
        View largePay = home.findViewById(com.evnero.homemodule.R.id.large_pay);
        until(() -> largePay.getVisibility() == View.VISIBLE && text(largePay,
                com.evnero.homemodule.R.id.id_mine_item_tv_tip).startsWith("当前可用额度"));
        largePay.performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UiBigPayAccount.class.getName(), intent.getComponent().getClassName());
        return start(UiBigPayAccount.class, intent).get();
    }

    /** The account's loan row's repay button. */
    private ActivityController<UiLaPayRepayment> openRepayment() throws Exception {
        UiBigPayAccount account = openAccount();
        RecyclerView list = ((RefreshAndLoadMoreView) account.findViewById(R.id.uirv_recycler)).getRecyclerView();
        until(() -> list.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.uitv_repay).performClick();
        Intent repay = shadowOf(account).getNextStartedActivity();
        assertEquals(UiLaPayRepayment.class.getName(), repay.getComponent().getClassName());
        return start(UiLaPayRepayment.class, repay);
    }

    private static Dialog shownDialog(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.ui_custom_dialog_two_btn_tv_message) != null
                && message.equals(text(dialog.getWindow().getDecorView(), R.id.ui_custom_dialog_two_btn_tv_message)) ? dialog : null;
    }

    @Test
    public void aRepaymentOpensItsPaymentAndLeftUnpaidIsOfferedAgainAndCancelled() throws Exception {
        ActivityController<UiLaPayRepayment> controller = openRepayment();
        UiLaPayRepayment page = controller.get();
        EditText money = page.findViewById(R.id.id_repayment_et_money);
        assertEquals("10100", money.getText().toString());
        money.setText("3000");
        page.findViewById(R.id.id_repayment_tv_confirm).performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(BigPayRepaymentWebActivity.class.getName(), pay.getComponent().getClassName());
        JSONObject repayment = new JSONArray(server.state.get("auction.laPayRepayments").toString()).getJSONObject(0);
        assertEquals(repayment.getString("url"), pay.getStringExtra("url"));
        assertEquals("3000", repayment.getString("amount"));
        assertEquals("1", repayment.getString("pay_channel"));
        assertEquals(false, repayment.getBoolean("paid"));

        // back from the payment page, not paid: the page offers the unfinished repayment, which is cancelled
        controller.pause().stop().restart().start().resume();
        until(() -> shownDialog("您上次还款没有完成，是否继续还款？") != null);
        shownDialog("您上次还款没有完成，是否继续还款？").findViewById(R.id.ui_custom_dialog_two_btn_left).performClick();
        until(() -> "未完成订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", server.state.get("auction.laPayRepayments").toString());
    }

    @Test
    public void anAmountAboveTheBanksLimitIsAskedAgainAndNotRepaid() throws Exception {
        UiLaPayRepayment page = openRepayment().get();
        ((EditText) page.findViewById(R.id.id_repayment_et_money)).setText("8000");
        page.findViewById(R.id.id_repayment_tv_confirm).performClick();
        String notice = "还款金额超出银行卡6222****1234单笔限额5000元";
        until(() -> shownDialog(notice) != null);
        // 重新输入
        shownDialog(notice).findViewById(R.id.ui_custom_dialog_two_btn_right).performClick();
        assertTrue(ReceivedRequests.at(server, "auction-api.example/api/LA_PAY_REPAYMENT").isEmpty());
        assertEquals(null, server.state.get("auction.laPayRepayments"));
        assertEquals("8000", new JSONObject(ReceivedRequests.at(server, "auction-api.example/api/LA_PAY_BANK_MONEY_LIMIT")
                .get(0).params.get("param")).getString("money"));
    }

    @Test
    public void theAccountsCityRowListsTheManagedCities() throws Exception {
        server.state.put("auction.laPayManageCities", "[{\"cityName\":\"上海\",\"status\":3,\"accessState\":\"已开通\","
                + "\"intendedCitys\":\"上海,苏州\",\"registTime\":\"2026-10-01\",\"accessTime\":\"2026-10-05\"},"
                + "{\"cityName\":\"杭州\",\"status\":1,\"accessState\":\"审核中\",\"intendedCitys\":\"杭州\","
                + "\"registTime\":\"2026-12-01\",\"accessTime\":\"\"}]");
        UiBigPayAccount account = openAccount();
        until(() -> account.findViewById(R.id.uill_city) != null);
        account.findViewById(R.id.uill_city).performClick();
        Intent intent = shadowOf(account).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(UiLaPayManageCity.class.getName(), intent.getComponent().getClassName());
        UiLaPayManageCity cities = start(UiLaPayManageCity.class, intent).get();
        RecyclerView list = cities.findViewById(R.id.id_manage_city_list_rv);
        until(() -> list.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("杭州", text(row.itemView, R.id.id_manage_city_item_tv_name));
        assertEquals("审核中", text(row.itemView, R.id.id_manage_city_item_tv_status));
        assertEquals("2026-12-01", text(row.itemView, R.id.id_manage_city_list_tv_apply_time));
    }
}
