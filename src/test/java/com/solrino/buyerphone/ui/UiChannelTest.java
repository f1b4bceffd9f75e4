package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.constant.Constants;
import com.solrino.buyerphone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The channel screen ("/App/Channel", which WubaAuction.openAuctionChannelPage opens): the city's sessions, each opening its car list. */
@RunWith(RobolectricTestRunner.class)
public class UiChannelTest {
    private stubs.server.AppServer server;
    private Application app;
    private ActivityController<UiChannel> controller;

    @Before
    public void signIn() throws Exception {
        server = stubs.server.AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        app.getSharedPreferences("auction_city_info", Context.MODE_PRIVATE).edit()
                .putString("cityIds", "12").putString("cityNames", "上海").commit();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private UiChannel open() {
        ARouter.getInstance().build("/App/Channel")
                .withInt(Constants.KEY_CHANNEL_TYPE, Constants.CHANNEL_TYPE_ONLINE).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route started nothing", intent);
        controller = Robolectric.buildActivity(UiChannel.class, intent).setup();
        return controller.get();
    }

    @Test
    public void theCitysSessionsAreListedAndOneOpensItsCarList() throws Exception {
        server.state.put("auction.channels.12", "{\"xqlist\":[],\"dblist\":[],\"list\":[{\"channelDateTitle\":\"12月15日\","
                + "\"channelListTitle\":\"今日场\",\"chanelItems\":[{\"channelId\":4,\"marketName\":\"宝山\",\"roundHour\":\"10:00\","
                + "\"auctionSum\":3},{\"channelId\":5,\"marketName\":\"闵行\",\"roundHour\":\"14:00\"}]}]}");
        UiChannel screen = open();
        ListView list = screen.findViewById(R.id.uilv_channel_list);
        until(() -> list.getAdapter().getCount() == 2);

        assertEquals("上海", ((TextView) screen.findViewById(R.id.uitv_right)).getText().toString());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("12月15日", ((TextView) first.findViewById(R.id.uitv_channel_group_title)).getText().toString());
        assertEquals("宝山  3辆", ((TextView) first.findViewById(R.id.uitv_channel_detail)).getText().toString());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.uitv_channel_group_title).getVisibility());

        first.findViewById(R.id.uill_channel_detailss).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(UiAuctionList.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("channelId", 0));
        assertEquals("from_channel", started.getStringExtra("from_where"));
    }

    @Test
    public void aCityWithNoSessionsSaysSo() throws Exception {
        UiChannel screen = open();
        until(() -> screen.findViewById(R.id.uill_channel_no_data).getVisibility() == View.VISIBLE);

        assertEquals("暂无场次", ((TextView) screen.findViewById(R.id.id_no_data_tv_text)).getText().toString());
    }
}
