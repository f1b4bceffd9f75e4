package com.dortefen.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.evnero.homemodule.HomeActivity;
import com.evnero.homemodule.PersonalCarSourceActivity;
import com.solrino.base.constant.Constants;
import com.solrino.base.push.JPushBean;
import com.solrino.buyerphone.ui.UiChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.view.login.LoginManager;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.router.Router;
import car.wuba.saas.wechat.router.RouterJumpHelper;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The auction module's router actions as the app calls them for a signed-in dealer: the personal
 * auction home (cst_auction_home_2c), the online channel (cst_auction_session_list_2b), a push
 * message (pushMessageDealWithJump, from the wechat part's RouterJumpHelper) and the auction status
 * asked after an account is bound (mainForPublish's auctionAccountBindSuccess).
 */
@RunWith(RobolectricTestRunner.class)
public class WubaAuctionActionsTest {
    private static final String AUCTION = "CarRouter://mainProvider/mainForUXinPai";
    private static final String BIND_INFO = "auction-api.example/member/getThirdBindInfo";
    private static final String AUCTION_LOGIN = "auction-api.example/url/AUCTION_LOGIN";
    private static final String WITCH_PAGE = "auction-api.example/urls/WITCH_PAGE";

    private AppServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = App.getApp();
        SignIn.dealer("4303", "dealer4303", "13800004303");

        FragmentActivity front = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(front);
    }

    @After
    public void signOut() throws InterruptedException {
        // the status check's answers land before the next test starts
        waitFor(() -> false, 4);
        LoginManager.getInstance().loginOut(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, 200);
    }

    private int route(String uri, String action, String json) {
        int code = Router.get().route(uri, action, json).toBlocking().first().getCode();
        shadowOf(Looper.getMainLooper()).idle();
        return code;
    }

    private Intent nextStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void thePersonalAuctionHomeOpensTheDealersCarsOrTheLimitedPage() throws Exception {
        server.state.put("auction.registered.13800004303", "tva-77");
        server.state.put("auction.personalCars.tva-77", 3);
        assertEquals(1, route(AUCTION, "cst_auction_home_2c", ""));
        Intent started = nextStarted();
        assertNotNull("the dealer's own auction cars open", started);
        assertEquals(PersonalCarSourceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("tab", -1));
        assertEquals("tva-77", ReceivedRequests.at(server, WITCH_PAGE).get(0).params.get("tvaId"));

        // a phone with no auction account: the limited tab, and no car count is asked
        server.reset();
        assertEquals(1, route(AUCTION, "cst_auction_home_2c", ""));
        started = nextStarted();
        assertNotNull(started);
        assertEquals(PersonalCarSourceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("tab", -1));
        assertTrue(ReceivedRequests.at(server, WITCH_PAGE).isEmpty());
    }

    @Test
    public void theSessionListOpensTheOnlineChannel() throws Exception {
        assertEquals(1, route(AUCTION, "cst_auction_session_list_2b", ""));
        Intent started = nextStarted();
        assertNotNull(started);
        assertEquals(UiChannel.class.getName(), started.getComponent().getClassName());
        assertEquals(Constants.CHANNEL_TYPE_ONLINE, started.getIntExtra(Constants.KEY_CHANNEL_TYPE, -1));
        waitFor(() -> !ReceivedRequests.at(server, BIND_INFO).isEmpty());
        assertEquals("2", ReceivedRequests.at(server, BIND_INFO).get(0).params.get("thirdInfoSource"));
    }

    @Test
    public void aPushWithItsTypeOpensTheAuctionHomeAndOtherPushesOpenNothing() throws Exception {
        RouterJumpHelper.jumpWithPushMessage("{\"t\":12,\"id\":\"908\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = nextStarted();
        assertNotNull(started);
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(12, ((JPushBean) started.getSerializableExtra("PushData")).getT());

        // a message with no type, and one that is no JSON: nothing opens
        RouterJumpHelper.jumpWithPushMessage("{\"id\":\"909\"}");
        RouterJumpHelper.jumpWithPushMessage("not json");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aBoundAccountIsSignedIntoTheAuctionAndASignedOutOneIsTold() throws Exception {
        server.state.put("auction.thirdBind.4303", 1);
        assertEquals(1, route("CarRouter://mainProvider/mainForPublish", "auctionAccountBindSuccess", ""));
        waitFor(() -> !ReceivedRequests.at(server, AUCTION_LOGIN).isEmpty());
        assertEquals("a bound account signs into the auction", 1, ReceivedRequests.at(server, AUCTION_LOGIN).size());

        // the dealer's session is gone: the status check's refusal is shown, no sign-in follows
        server.reset();
        assertEquals(1, route("CarRouter://mainProvider/mainForPublish", "auctionAccountBindSuccess", ""));
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(ReceivedRequests.at(server, AUCTION_LOGIN).isEmpty());
    }
}
