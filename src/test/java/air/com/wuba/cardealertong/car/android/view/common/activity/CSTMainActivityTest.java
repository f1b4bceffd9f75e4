package air.com.wuba.cardealertong.car.android.view.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.storage.LocalStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.common.fragment.CSTHomePageFragment;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.operations.CSTAdvertisement;
import air.com.wuba.cardealertong.common.utils.operations.OperationsUtils;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

@RunWith(RobolectricTestRunner.class)
public class CSTMainActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        // the login SDK is registered once a process; its store follows this test's Application
        LoginConfig.appContext = App.getApp();
        LocalStore.getInstance().clear();
        User.getInstance().setUid(0);
        User.getInstance().setPPU("");
        App.isUpdateNotificated = false;
    }

    private static CSTMainActivity open() {
        CSTMainActivity activity = Robolectric.buildActivity(CSTMainActivity.class,
                new Intent(App.getApp(), CSTMainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void signIn(String userId, String ppu) {
        Map<String, Object> user = new ConcurrentHashMap<>();
        user.put("userid", userId);
        user.put("username", "dealer" + userId);
        user.put("nickname", "dealer" + userId);
        user.put("mobile", "13800000000");
        Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
        users.put("dealer" + userId, user);
        server.state.put("passport.users", users);
        Map<String, String> sessions = new ConcurrentHashMap<>();
        sessions.put("ppu-" + userId, userId);
        server.state.put("passport.sessions", sessions);
        PassportCommonBean bean = new PassportCommonBean();
        bean.setUserId(userId);
        bean.setPpu(ppu);
        LocalStore.getInstance().save(bean);
    }

    @Test
    public void theMainScreenOpensOnItsHomeTab() {
        CSTMainActivity activity = open();
        assertTrue(activity.findViewById(R.id.homePage).isSelected());
        assertFalse(activity.findViewById(R.id.cluesPage).isSelected());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CSTHomePageFragment);
    }

    /** the drawer shows the dealer's company and the red dots, and the launch advert is kept for the next start */
    @Test
    public void theMainScreenLoadsTheCompanyRedDotsAndAdvert() throws InterruptedException {
        server.state.put("home.company", "{\"company\":\"Test Motors\",\"head\":\"\",\"mobile\":\"13800000000\"}");
        server.state.put("home.redpoint", "{\"couponCount\":2,\"activityCount\":0,\"timestamp\":100}");
        server.state.put("home.advert", "{\"lastUpdateStamp\":\"5\",\"imgUrl\":\"https://img.example/adv/open.png\"}");
        SignIn.dealer("42", "dealer42", "13800000042");
        // the sign-in ends with the dealer's IM sign-in (one cut off by the test's end holds back the later ones)
        waitFor(() -> User.getInstance().isOnline());

        CSTMainActivity activity = open();
        TextView name = (TextView) activity.findViewById(R.id.drawerLayout).findViewById(R.id.userName);
        View coupons = activity.findViewById(R.id.yhpNew);
        waitFor(() -> "Test Motors".contentEquals(name.getText()) && coupons.getVisibility() == View.VISIBLE
                && OperationsUtils.getJsonObject(App.getApp(), "cst_kaiping_adv_info", CSTAdvertisement.class) != null);

        assertEquals("Test Motors", name.getText().toString());
        assertEquals(View.VISIBLE, coupons.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activeNew).getVisibility());
        CSTAdvertisement advert = OperationsUtils.getJsonObject(App.getApp(), "cst_kaiping_adv_info", CSTAdvertisement.class);
        assertNotNull(advert);
        assertEquals("5", advert.getLastUpdateStamp());
        assertEquals("0", server.received.stream().filter(r -> r.path.endsWith("/ershouche/home/redpoint"))
                .findFirst().get().params.get("timestamp"));
    }

    /** nobody signed in: the main screen opens the login page */
    @Test
    public void signedOutTheLoginPageOpens() {
        open();
        Intent next = shadowOf(App.getApp()).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().startsWith("com.dortefen.loginsdk."));
    }

    /** a PPU the passport no longer takes: the user is told and the login page opens */
    @Test
    public void aRefusedPpuOpensTheLoginPage() throws InterruptedException {
        signIn("42", "ppu-stale");
        open();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证PPU失败", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(App.getApp()).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().startsWith("com.dortefen.loginsdk."));
        assertEquals(0, User.getInstance().getUid());
    }

    /** the update check runs once a process: it asks the update server, and a newer release is offered */
    @Test
    public void theUpdateCheckAsksTheServerOnceAndOffersANewerRelease() throws InterruptedException {
        server.state.put("update-api.release", "{\"versionCode\":\"99.0.0\",\"updateType\":\"normal\","
                + "\"url\":\"http://dl.example/app.apk\",\"description\":\"fixes\"}");
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        assertEquals(1, ReceivedRequests.at(server, "update-api.example/evasystem/version").size());
        assertEquals("3", ReceivedRequests.at(server, "update-api.example/evasystem/version").get(0).params.get("app"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(App.isUpdateNotificated);
        open();
        assertEquals(1, ReceivedRequests.at(server, "update-api.example/evasystem/version").size());
    }

    /** a PPU the passport takes signs the dealer in: the app's user gets the id, name and the PPU checked */
    @Test
    public void aValidPpuFillsTheAppsUser() throws InterruptedException {
        signIn("42", "ppu-42");
        open();
        waitFor(() -> User.getInstance().getUid() == 42);

        assertEquals(42, User.getInstance().getUid());
        assertEquals("PPU=\"ppu-42\"", User.getInstance().getPPU());
        assertEquals("dealer42", User.getInstance().getUserNickName());
        assertNull(shadowOf(App.getApp()).getNextStartedActivity());
    }
}
