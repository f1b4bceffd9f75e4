package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.evnero.homemodule.PersonalCarSourceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.PageJumpBean;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * A hybrid page's calls into the auction module for a signed-in dealer: the account bound (the auction status is
 * asked again), the auction sign-in page, the dealer's own auction cars (what they hand back is answered).
 */
@RunWith(RobolectricTestRunner.class)
public class HybridPageAuctionActionsTest {

    private AppServer server;
    private HybridShowComponentActionTest.PageActivity page;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        SignIn.dealer("4302", "dealer4302", "13800004302");
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
        MiddleWareHelper.getInstance().addCaller(HBCptCaller.getInstance());
        page = Robolectric.buildActivity(HybridShowComponentActionTest.PageActivity.class).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(page);
    }

    private void call(String path, String query) {
        PageJumpBean bean = new PageJumpBean();
        bean.setPath(path);
        bean.setQuery(query);
        HBCptCaller.getInstance().call(page, bean);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** /noticeToNative */
    @Test
    public void aBoundAccountHasTheAuctionStatusAskedAgain() throws Exception {
        call("/noticeToNative", "{\"action\":\"accountBindSuccess\"}");
        waitFor(() -> !ReceivedRequests.at(server, "auction-api.example/member/getThirdBindInfo").isEmpty());
        assertEquals("2", ReceivedRequests.at(server, "auction-api.example/member/getThirdBindInfo").get(0).params.get("thirdInfoSource"));
    }

    /** /loadUxinSDKAuth */
    @Test
    public void theAuctionSignInIsAskedAndItsOutcomeAnswered() throws Exception {
        call("/loadUxinSDKAuth", "{\"callback\":\"onAuth\",\"jumpParameter\":\"{}\"}");
        waitFor(() -> !ReceivedRequests.at(server, "auction-api.example/url/AUCTION_LOGIN").isEmpty());
        assertFalse(ReceivedRequests.at(server, "auction-api.example/url/AUCTION_LOGIN").isEmpty());

        MiddleWareHelper.getInstance().onActivityResult(page, WareType._HYBRID, HbNoticeToUxinSDKAuth.requestCode, 0,
                new Intent().putExtra("result", "1"));
        assertEquals("onAuth", page.sent[0]);
        assertEquals("1", JSON.parseObject(page.sent[1]).getString("code"));
    }

    /** /jumpUxinPackage */
    @Test
    public void theDealersAuctionCarsOpenAndTheirClosingIsAnswered() throws Exception {
        call("/jumpUxinPackage", "{\"callback\":\"onCars\"}");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(PersonalCarSourceActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(HbJumpUxinSDKPackage.requestCode, started.requestCode);
        waitFor(() -> !ReceivedRequests.at(server, "auction-api.example/member/getThirdBindInfo").isEmpty());

        MiddleWareHelper.getInstance().onActivityResult(page, WareType._HYBRID, started.requestCode, 0, null);
        assertEquals("onCars", page.sent[0]);
        assertEquals("", page.sent[1]);
    }
}
