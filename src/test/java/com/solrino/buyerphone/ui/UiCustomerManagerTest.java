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
import com.evnero.homemodule.HomeActivity;
import com.solrino.buyerphone.R;

import org.json.JSONArray;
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

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The buyer's account managers (UiCustomerManager, "/App/CustomerManager"), opened from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class UiCustomerManagerTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        // the mine tab's account, as the auction server keeps it
        server.state.put("auction.home.personCenter", "{\"userName\":\"张三\",\"corpName\":\"示例车行\",\"fund\":0,\"signStatus\":1}");
        server.state.put("auction.home.electronicContract", "{\"status\":\"1\",\"signStatusForSkyNet\":\"0\"}");
        server.state.put("auction.home.depositTotal", "{\"currActiveBalance\":\"0.00\"}");
        server.state.put("auction.managers", "[{\"mastername\":\"m1\",\"fullname\":\"王经理\",\"mobile\":\"13900000001\","
                + "\"city_name\":\"上海\",\"head_pic\":\"\",\"appraise\":7}]");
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

    /** The first row of the page's list, once the list reply is in. */
    private static View firstRow(UiCustomerManager page) throws InterruptedException {
        ListView list = page.findViewById(R.id.uilv_customers);
        until(() -> list.getAdapter().getCount() > 0);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void aManagerOfThisMonthGetsAGoodReview() throws Exception {
        ARouter.getInstance().build("/Home/Home").withInt("tab", HomeActivity.TAB_MINE).navigation();
        HomeActivity home = start(HomeActivity.class, shadowOf(app).getNextStartedActivity());
        home.findViewById(com.evnero.homemodule.R.id.customer_manager).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(UiCustomerManager.class.getName(), intent.getComponent().getClassName());
        UiCustomerManager page = start(UiCustomerManager.class, intent);

        View row = firstRow(page);
        assertEquals("王经理", ((TextView) row.findViewById(R.id.uitv_name)).getText().toString());
        assertEquals("您可对王经理的服务进行评价", ((TextView) row.findViewById(R.id.uitv_content)).getText().toString());
        row.findViewById(R.id.uibtn_pingjia).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.uily_greybg).getVisibility());
        row.findViewById(R.id.uitv_haoping).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_custom_dialog_two_btn_left).performClick();
        until(page::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, new JSONArray(server.state.get("auction.managers").toString()).getJSONObject(0).getInt("appraise"));

        // the page opens again and shows this month's review; a second review is refused
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(UiCustomerManager.class.getName(), again.getComponent().getClassName());
        View reviewed = firstRow(start(UiCustomerManager.class, again));
        assertEquals("本月已对客户经理王经理评价为好评", ((TextView) reviewed.findViewById(R.id.uitv_content)).getText().toString());
        assertEquals(View.GONE, reviewed.findViewById(R.id.uibtn_pingjia).getVisibility());
    }
}
