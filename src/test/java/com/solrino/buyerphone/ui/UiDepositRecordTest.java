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
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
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

import cn.univs.pulltorefresh.library.PullToRefreshListView;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The deposit's records (UiDepositRecord), opened by the deposit page's record button. */
@RunWith(RobolectricTestRunner.class)
public class UiDepositRecordTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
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

    /** The deposit page (the mine tab's deposit row opens it by its route) and its record button. */
    private UiDepositRecord open() {
        ARouter.getInstance().build("/App/Deposit").navigation();
        UiDeposit deposit = start(UiDeposit.class, shadowOf(app).getNextStartedActivity());
        deposit.findViewById(R.id.id_deposit_tv_record).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the records were not opened", intent);
        assertEquals(UiDepositRecord.class.getName(), intent.getComponent().getClassName());
        return start(UiDepositRecord.class, intent);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theRecordsOfTheFirstPageAreListed() throws Exception {
        server.state.put("auction.depositRecords", "[{\"money\":\"5000\",\"automobileInfo\":\"大众 朗逸\",\"useTime\":\"2026-12-01 10:00:00\","
                + "\"type\":\"冻结\",\"currActiveBalance\":\"15000\"},{\"money\":\"20000\",\"automobileInfo\":\"\","
                + "\"useTime\":\"2026-11-30 09:30:00\",\"type\":\"线上充值\",\"currActiveBalance\":\"20000\"}]");
        UiDepositRecord page = open();
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.uilv_deposit)).getRefreshableView();
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("冻结", text(first, R.id.uitv_type));
        assertEquals("大众 朗逸", text(first, R.id.uitv_detail));
        assertEquals("2026-12-01 10:00:00", text(first, R.id.uitv_time));
        assertEquals("暂无", text(list.getAdapter().getView(1, null, list), R.id.uitv_detail));
        JSONObject asked = new JSONObject(ReceivedRequests.at(server, "auction-api.example/urls/DEPOSIT_RECORD").get(0).params.get("param"));
        assertEquals(1, asked.getInt("curPage"));
    }

    @Test
    public void noRecordShowsTheEmptyView() throws Exception {
        UiDepositRecord page = open();
        until(() -> page.findViewById(R.id.uiic_no_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无记录", ((TextView) page.findViewById(R.id.uiic_no_data).findViewById(R.id.uitv_no_data)).getText().toString());
    }
}
