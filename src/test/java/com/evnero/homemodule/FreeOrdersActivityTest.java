package com.evnero.homemodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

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

import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import stubs.server.AppServer;

/** 我的免单, the mine tab's free-orders row. */
@RunWith(RobolectricTestRunner.class)
public class FreeOrdersActivityTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theFreeOrdersRowListsTheDealersFreeOrdersWithHowEachStands() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("79", "dealer79", "13800000000"));
        server.state.put("evnero.freeOrders", "[{\"carName\":\"宝马3系 2018款\",\"applyTime\":\"2026-12-01\",\"amount\":\"200\","
                + "\"status\":1},{\"carName\":\"奥迪A4L 2019款\",\"applyTime\":\"2026-12-05\",\"amount\":\"150\",\"status\":2,"
                + "\"reason\":\"车源信息属实\"}]");
        ARouter.getInstance().build("/Home/Home").withInt("tab", HomeActivity.TAB_MINE).navigation();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(app).getNextStartedActivity());
        opened.add(home);
        home.setup().get().findViewById(R.id.mine_free_orders).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FreeOrdersActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<FreeOrdersActivity> controller = Robolectric.buildActivity(FreeOrdersActivity.class, intent);
        opened.add(controller);
        FreeOrdersActivity page = controller.setup().get();
        RecyclerView list = page.findViewById(R.id.home_free_orders_rv);
        for (int i = 0; i < 200 && list.getChildCount() < 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, list.getChildCount());
        assertEquals("宝马3系 2018款", text(list.getChildAt(0), R.id.home_free_orders_item_tv_car));
        assertEquals("申请时间：2026-12-01    免单金额：200元", text(list.getChildAt(0), R.id.home_free_orders_item_tv_time));
        assertEquals("免单成功", text(list.getChildAt(0), R.id.home_free_orders_item_tv_status));
        assertEquals("奥迪A4L 2019款", text(list.getChildAt(1), R.id.home_free_orders_item_tv_car));
        assertEquals("免单失败：车源信息属实", text(list.getChildAt(1), R.id.home_free_orders_item_tv_status));
        assertEquals(View.GONE, page.findViewById(R.id.home_free_orders_tv_empty).getVisibility());
    }
}
