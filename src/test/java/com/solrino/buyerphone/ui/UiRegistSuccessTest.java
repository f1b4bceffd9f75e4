package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** After registering, "去拍场" signs the new buyer in with the account just made. */
@RunWith(RobolectricTestRunner.class)
public class UiRegistSuccessTest {
    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.dealer("42", "dealer42", "13800000000");
        server.state.put("auction.users", "{\"13800000000\":\"pw-123456\"}");
        UserInfoHelper.getInstance(app).setSessionId("");
    }

    /** Opened as the register screen opens it, with the new account. */
    private UiRegistSuccess open(String user, String password) {
        Intent intent = new Intent().setClassName(app, UiRegistSuccess.class.getName())
                .putExtra("username", user).putExtra("password", password);
        return Robolectric.buildActivity(UiRegistSuccess.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void signsTheNewBuyerInAndKeepsTheSession() throws Exception {
        UiRegistSuccess activity = open("13800000000", "pw-123456");
        activity.findViewById(R.id.uibtn_to_auction_hall).performClick();
        waitFor(() -> !UserInfoHelper.getInstance(app).getSessionId().isEmpty());

        JSONObject req = new JSONObject(ReceivedRequests.at(server, "auction-api.example/api/login").get(0).params.get("req"));
        assertEquals("13800000000", req.getString("userName"));
        // the password never goes out as typed
        assertTrue(!"pw-123456".equals(req.getString("password")));
        assertEquals(server.state.get("auction.sessionId"), UserInfoHelper.getInstance(app).getSessionId());
        assertEquals("13800000000", UserInfoHelper.getInstance(app).getUserName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedSignInSendsTheBuyerToTheLoginScreen() throws Exception {
        UiRegistSuccess activity = open("13800000000", "wrong");
        activity.findViewById(R.id.uibtn_to_auction_hall).performClick();
        waitFor(() -> activity.isFinishing());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.solrino.buyerphone.ui.UiLoginNew", next.getComponent().getClassName());
        assertEquals("", UserInfoHelper.getInstance(app).getSessionId());
    }
}
