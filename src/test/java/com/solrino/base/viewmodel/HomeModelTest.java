package com.solrino.base.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.solrino.base.bean.resp.RespHallBean;
import com.solrino.base.user.UserInfoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

@RunWith(RobolectricTestRunner.class)
public class HomeModelTest {
    private static final String AUCTION = "auction-api.example/";

    private AppServer server;
    private String session;
    private int signInRequests;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        session = SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        signInRequests = ReceivedRequests.at(server, AUCTION).size();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadC2bPostsTheSessionAndPublishesTheHall() throws Exception {
        // The hall screen calls loadC2B and observes getHall: the loader's type decides what is fetched.
        server.state.put("auction.home.hall", "{}");
        HomeModel model = new HomeModel();
        LiveData<RespHallBean> hall = model.getHall();

        model.loadC2B();
        await(() -> hall.getValue() != null);

        assertNotNull(hall.getValue());
        AppServer.Request request = ReceivedRequests.at(server, AUCTION).get(signInRequests);
        assertEquals("/home/hall", request.path);
        assertEquals(session, request.params.get("sessionId"));
    }

    @Test
    public void aHallAnsweredAsPlainTextPublishesNoHall() throws Exception {
        // data is a bare string, not the hall object
        server.state.put("auction.home.hall", "\"维护中\"");
        HomeModel model = new HomeModel();
        LiveData<RespHallBean> hall = model.getHall();

        model.loadC2B();
        // nothing is published, so this waits its whole bound; a failing callback is thrown here
        await(() -> hall.getValue() != null);

        assertEquals("/home/hall", ReceivedRequests.at(server, AUCTION).get(signInRequests).path);
        assertNull(hall.getValue());
    }

    @Test
    public void anInvalidSessionIsPublishedAsTheSessionMessage() throws Exception {
        UserInfoHelper.getInstance(RuntimeEnvironment.getApplication()).setSessionId("expired");
        HomeModel model = new HomeModel();

        model.loadHall();
        await(() -> model.getSessionMessage().getValue() != null);

        assertEquals("登录已失效，请重新登录", model.getSessionMessage().getValue());
        assertNull(model.getHall().getValue());
    }

    @Test
    public void aFailedContractRequestReachesTheSignUrlHolder() throws Exception {
        HomeModel model = new HomeModel();

        // A transport failure of the contract request (16096) is published as its message.
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            model.loadActivity();
            await(() -> model.getNewSignUrl().getValue() != null);
        } finally {
            AppServer.start();
        }
        assertNotNull(model.getNewSignUrl().getValue());
        assertEquals(signInRequests, ReceivedRequests.at(server, AUCTION).size());
    }
}
