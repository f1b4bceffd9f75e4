package com.solrino.buyerphone.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.solrino.buyerphone.ui.bean.RespChannelData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The channel screen's list: the sessions of the chosen city, in the order and grouping the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDataSourceTest {
    private static final String URL = "auction-api.example/urls/CHANNEL_LIST";
    private AppServer server;
    private Application app;
    private List<RespChannelData> loaded;
    private String message;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
    }

    /** The select-city screen's choice, as the city store keeps it. */
    private void chooseCities(String ids, String names) {
        app.getSharedPreferences("auction_city_info", Context.MODE_PRIVATE).edit()
                .putString("cityIds", ids).putString("cityNames", names).commit();
    }

    private void load() throws InterruptedException {
        loaded = null;
        new ChannelDataSource(app, 1, (list, msg) -> {
            loaded = new ArrayList<>(list);
            message = msg;
        }).getChannel();
        for (int i = 0; i < 200 && loaded == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", loaded);
    }

    @Test
    public void listsTheChosenCitysPackagedSmallCircleThenDatedSessions() throws Exception {
        chooseCities("12,13", "上海,苏州");
        server.state.put("auction.channels.12", "{"
                + "\"dblist\":[{\"channelId\":1,\"dbMarketName\":\"宝山\"}],"
                + "\"xqlist\":[{\"channelId\":2,\"sellerName\":\"闵行\"},{\"channelId\":3,\"sellerName\":\"浦东\"}],"
                + "\"list\":[{\"channelDateTitle\":\"12月15日\",\"channelListTitle\":\"今日场\",\"chanelItems\":["
                + "{\"channelId\":4},{\"channelId\":5},{\"channelId\":6}]}]}");
        load();

        assertEquals("12", new JSONObject(ReceivedRequests.at(server, URL).get(0).params.get("param")).getString("cityId"));
        int[] ids = new int[loaded.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = loaded.get(i).getChannelId();
        }
        assertEquals("[1, 2, 3, 4, 5, 6]", java.util.Arrays.toString(ids));
        // a run of one is first and only; longer runs are marked first and last
        assertEquals(1, loaded.get(0).getType());
        assertTrue(loaded.get(0).isOnlyOne());
        assertEquals("商家车源 打包车专场", loaded.get(0).getGroupTitle());
        assertEquals(1, loaded.get(1).getType());
        assertFalse(loaded.get(1).isOnlyOne());
        assertEquals(3, loaded.get(2).getType());
        assertEquals("商家车源 小圈子", loaded.get(2).getGroupTitle());
        assertEquals(1, loaded.get(3).getType());
        assertEquals(0, loaded.get(4).getType());
        assertEquals(3, loaded.get(5).getType());
        // the dated groups take the date title as their group title and the list title as their date
        assertEquals("12月15日", loaded.get(4).getGroupTitle());
        assertEquals("今日场", loaded.get(4).getDate());
    }

    @Test
    public void withNoCityChosenTheWholeCountrysSessionsAreAskedFor() throws Exception {
        chooseCities("", "");
        server.state.put("auction.channels.0", "{\"xqlist\":[{\"channelId\":9}]}");
        load();

        assertEquals("0", new JSONObject(ReceivedRequests.at(server, URL).get(0).params.get("param")).getString("cityId"));
        assertEquals(1, loaded.size());
        assertEquals(9, loaded.get(0).getChannelId());
    }

    @Test
    public void anExpiredSessionGivesAnEmptyListAndTheServersMessage() throws Exception {
        chooseCities("12", "上海");
        server.state.put("auction.channels.12", "{\"xqlist\":[{\"channelId\":2}]}");
        server.state.put("auction.sessionId", "s-2");
        load();

        assertTrue(loaded.isEmpty());
        assertEquals("登录已失效，请重新登录", message);
    }
}
