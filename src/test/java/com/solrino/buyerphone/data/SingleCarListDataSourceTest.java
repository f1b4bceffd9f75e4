package com.solrino.buyerphone.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solrino.buyerphone.pojo.DealerCarItem;

import org.json.JSONArray;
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

/** The dealer car list's pages: paging on by the last car's id, the subscribe row after the 20th car and the end marker. */
@RunWith(RobolectricTestRunner.class)
public class SingleCarListDataSourceTest {
    private static final String CAR_LIST = "auction-api.example/urls/CAR_LIST";
    private AppServer server;
    private Application app;
    private List<DealerCarItem> shown;
    private String message;
    private boolean end;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        JSONArray cars = new JSONArray();
        for (int i = 1; i <= 25; i++) {
            cars.put(new JSONObject().put("id", String.valueOf(100 + i)).put("auctionTitle", "车" + i).put("pricesStart", "10"));
        }
        server.state.put("auction.cars", cars.toString());
    }

    private void await(Runnable ask) throws InterruptedException {
        message = null;
        ask.run();
        for (int i = 0; i < 200 && message == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", message);
    }

    private static int cars(List<DealerCarItem> items) {
        int n = 0;
        for (DealerCarItem item : items) {
            if (item.getmType() != -1 && !"middle".equals(item.getAuctionTitle())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aSecondPageFollowsTheFirstsLastCarAndTheEndIsMarkedOnce() throws Exception {
        SingleCarListDataSource source = new SingleCarListDataSource(app, (more, items, bean, msg, bEnd) -> {
            shown = new ArrayList<>(items);
            message = msg;
            end = bEnd;
        }, BaseDataSource.NET, 0, SingleCarListDataSource.FROM_HALL, 0);

        await(source::refreshData);
        assertEquals("have data", message);
        assertEquals(20, cars(shown));
        assertEquals("middle", shown.get(20).getAuctionTitle());
        assertFalse(end);

        await(source::loadMore);
        assertEquals(120, new JSONObject(ReceivedRequests.at(server, CAR_LIST).get(1).params.get("req")).getInt("lastPublishID"));
        assertEquals(25, cars(shown));
        // the subscribe row stays after the 20th car, and the end marker closes the list
        assertEquals("middle", shown.get(20).getAuctionTitle());
        assertEquals(-1, shown.get(shown.size() - 1).getmType());
        assertTrue(end);

        // nothing follows: no request, the end is told at once
        int asked = ReceivedRequests.at(server, CAR_LIST).size();
        await(source::loadMore);
        assertEquals("最后一页", message);
        assertEquals(asked, ReceivedRequests.at(server, CAR_LIST).size());
    }

    @Test
    public void aRefusedPageIsToldByItsCode() throws Exception {
        server.state.put("auction.carListCode", 99);
        SingleCarListDataSource source = new SingleCarListDataSource(app, (more, items, bean, msg, bEnd) -> {
            shown = new ArrayList<>(items);
            message = msg;
        }, BaseDataSource.NET, 0, SingleCarListDataSource.FROM_HALL, 0);

        await(source::refreshData);
        assertEquals("99", message);
        assertTrue(shown.isEmpty());
    }
}
