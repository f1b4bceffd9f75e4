package air.com.wuba.cardealertong.car.android.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dortefen.auction.WubaAuction;
import com.evnero.homemodule.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import car.wuba.saas.router.Router;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The dealer app's auction entries: the sign-in starts the auction module for the dealer. */
@RunWith(RobolectricTestRunner.class)
public class MainForUXinPaiServiceTest {
    private static final String SERVER_ADDRESS = "auction-api.example/url/SERVER_ADDRESS";
    private static final String BIND_INFO = "auction-api.example/member/getThirdBindInfo";

    private AppServer server;
    private Application app;
    private ActivityController<HomeActivity> opened;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        app = App.getApp();
        // a fresh process: the auction module has not been started
        ReflectionHelpers.setStaticField(WubaAuction.class, "instance", null);
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
    }

    private int route(String action) {
        return Router.get().route("CarRouter://mainProvider/mainForUXinPai", action, "").toBlocking().first().getCode();
    }

    @Test
    public void afterTheSignInTheAuctionEntryOpensTheAuctionHome() throws Exception {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        assertEquals(1, route("cst_auction_home_2b"));
        assertNull("nothing opens before the sign-in", shadowOf(app).getNextStartedActivity());

        SignIn.dealer("4301", "dealer4301", "13800004301");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        Robolectric.buildActivity(FragmentActivity.class).setup();
        assertEquals(1, route("cst_auction_home_2b"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the auction home is opened", started);
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        opened = Robolectric.buildActivity(HomeActivity.class, started).setup();
        assertEquals(HomeActivity.TAB_HALL, opened.get().getCurrentTab());

        // the entry's status check asks the auction server as the signed-in dealer, with the app's version
        for (int i = 0; i < 200 && (ReceivedRequests.at(server, SERVER_ADDRESS).isEmpty()
                || ReceivedRequests.at(server, BIND_INFO).isEmpty()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<AppServer.Request> asked = ReceivedRequests.at(server, SERVER_ADDRESS);
        assertEquals(1, asked.size());
        assertEquals(User.getInstance().getPPU(), asked.get(0).headers.get("cookie"));
        assertEquals("8.9.8", asked.get(0).headers.get("appversion"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
