package com.evnero.personalmodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnero.personalmodule.R;
import com.evnero.personalmodule.allorder.UXNewAllOrderConditionActivity;
import com.evnero.personalmodule.cardetail.UXCarDetailActivity;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The money release of a held car ("/Personal/ReleaseFirstMoney", "/Personal/ReleaseLastMoney"), from its detail's bar. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseMoneyActivityTest {
    private AppServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("evnero.car.31", "{\"publishId\":21,\"carId\":31,\"auctionName\":\"大众 朗逸 2019款\","
                + "\"licenseShortNo\":\"京A\",\"licenseDate\":\"2018-05-01\",\"mileage\":\"3.5\",\"intentionalPrice\":\"8.50\","
                + "\"carColor\":\"白色\",\"conditionRemark\":\"一手车，无事故\",\"carNo\":\"C-0011\"}");
    }

    @After
    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** one order of the car in the state given; its row in the orders opens the detail, whose bar's release opens the page */
    private ReleaseMoneyActivity openRelease(int subStatus) throws Exception {
        server.state.put("evnero.orders", "[{\"occupyId\":11,\"publishId\":21,\"carId\":31,\"occupyStatus\":1,\"subStatus\":"
                + subStatus + ",\"orderSerial\":\"DD-0011\",\"brandName\":\"大众\",\"modelName\":\"朗逸 2019款\","
                + "\"firstPayAmount\":\"10000\",\"finalPayAmount\":\"70000\"}]");
        UXNewAllOrderConditionActivity orders = start(UXNewAllOrderConditionActivity.class, null);
        View root = orders.getWindow().getDecorView();
        until(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            RefreshAndLoadMoreView list = root.findViewById(R.id.id_personal_order_condition_recycler);
            return list != null && list.getRecyclerView().getChildCount() == 1;
        });
        RecyclerView rows = ((RefreshAndLoadMoreView) root.findViewById(R.id.id_personal_order_condition_recycler)).getRecyclerView();
        rows.getChildAt(0).performClick();
        UXCarDetailActivity detail = start(UXCarDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        until(() -> detail.findViewById(R.id.id_car_detail_bottom_dealing_release_money) != null);
        detail.findViewById(R.id.id_car_detail_bottom_dealing_release_money).performClick();
        Intent release = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReleaseMoneyActivity.class.getName(), release.getComponent().getClassName());
        assertEquals("DD-0011", release.getStringExtra("orderId"));
        ReleaseMoneyActivity page = start(ReleaseMoneyActivity.class, release);
        until(() -> text(page.getWindow().getDecorView(), R.id.personal_release_money_tv).length() > 0);
        return page;
    }

    @Test
    public void theFirstPaymentIsShownAndItsReleaseAsked() throws Exception {
        ReleaseMoneyActivity page = openRelease(50);
        View root = page.getWindow().getDecorView();
        assertEquals("释放首款", text(root, com.solrino.base.R.id.common_title_middle_tv));
        assertEquals("大众朗逸 2019款", text(root, R.id.personal_release_car_name_tv));
        assertEquals("订单号 DD-0011", text(root, R.id.personal_release_order_id_tv));
        assertEquals("首款", text(root, R.id.personal_release_money_label_tv));
        assertEquals("10000元", text(root, R.id.personal_release_money_tv));
        assertEquals("未释放", text(root, R.id.personal_release_money_state_tv));

        page.findViewById(R.id.personal_release_confirm_btn).performClick();
        until(() -> "已申请释放".equals(text(root, R.id.personal_release_money_state_tv)));
        assertTrue(server.state.get("evnero.orders").toString().contains("\"subStatus\":55"));
        assertEquals("首款详情", text(root, com.solrino.base.R.id.common_title_middle_tv));
        assertEquals(View.GONE, page.findViewById(R.id.personal_release_confirm_btn).getVisibility());
    }

    @Test
    public void aLastPaymentReleasedMeanwhileIsRefused() throws Exception {
        ReleaseMoneyActivity page = openRelease(60);
        View root = page.getWindow().getDecorView();
        assertEquals("尾款", text(root, R.id.personal_release_money_label_tv));
        assertEquals("70000元", text(root, R.id.personal_release_money_tv));
        // the release was asked from elsewhere since the page opened
        server.state.put("evnero.orders", server.state.get("evnero.orders").toString().replace("\"subStatus\":60", "\"subStatus\":65"));

        page.findViewById(R.id.personal_release_confirm_btn).performClick();
        until(() -> "该订单当前不能释放尾款".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未释放", text(root, R.id.personal_release_money_state_tv));
        assertTrue(server.state.get("evnero.orders").toString().contains("\"subStatus\":65"));
    }
}
