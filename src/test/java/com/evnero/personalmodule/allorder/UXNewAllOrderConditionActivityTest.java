package com.evnero.personalmodule.allorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnero.personalmodule.R;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The personal car orders screen: its first tab (UXAllOrderFragment) lists the orders the server holds. */
@RunWith(RobolectricTestRunner.class)
public class UXNewAllOrderConditionActivityTest {
    private AppServer server;
    private ActivityController<UXNewAllOrderConditionActivity> controller;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RecyclerView orders, int position, int id) {
        return ((TextView) orders.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void allOrdersTabListsTheServersOrders() throws Exception {
        server.state.put("evnero.orders", "[{\"occupyId\":11,\"publishId\":21,\"occupyStatus\":1,\"subStatus\":30,"
                + "\"publishSerial\":\"C-0011\",\"brandName\":\"大众\",\"serieName\":\"朗逸\",\"modelName\":\"2019款\"},"
                + "{\"occupyId\":12,\"publishId\":22,\"occupyStatus\":4,\"subStatus\":30,\"publishSerial\":\"C-0012\","
                + "\"brandName\":\"丰田\",\"serieName\":\"卡罗拉\",\"modelName\":\"2018款\"}]");
        controller = Robolectric.buildActivity(UXNewAllOrderConditionActivity.class).setup();
        UXNewAllOrderConditionActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        until(() -> {
            layout(root);
            RefreshAndLoadMoreView list = root.findViewById(R.id.id_personal_order_condition_recycler);
            return list != null && list.getRecyclerView().getAdapter() != null
                    && list.getRecyclerView().getAdapter().getItemCount() == 2;
        });
        RefreshAndLoadMoreView list = root.findViewById(R.id.id_personal_order_condition_recycler);
        RecyclerView orders = list.getRecyclerView();
        layout(orders);
        assertEquals(2, orders.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("C-0011", text(orders, 0, R.id.personal_order_or_car_number_tv));
        assertEquals("大众 朗逸 2019款", text(orders, 0, R.id.personal_car_condition_info_tv));
        assertEquals("待看车", text(orders, 0, R.id.personal_order_condition_tv));
        assertEquals("C-0012", text(orders, 1, R.id.personal_order_or_car_number_tv));
        assertEquals("已放弃", text(orders, 1, R.id.personal_order_condition_tv));
    }
}
