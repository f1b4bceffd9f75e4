package air.com.wuba.cardealertong.car.android.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.model.socket.login.SocketLogin;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;
import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;
import air.com.wuba.cardealertong.common.model.alarm.Alarm;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.account.UserAccountFragmentActivity;
import com.dortefen.loginsdk.external.LoginClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ImServer;
import stubs.server.ReceivedRequests;

/** The sign-in from the main screen and what it sets going once the passport has said yes: the user's database and the IM sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Before
    public void setUp() {
        // the alarm of the IM sign-in keeps a receiver of an earlier test's application
        ReflectionHelpers.setField(Alarm.getInstance(), "mAlarmReceiver", null);
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().unResigsterCallback();
        LoginClient.doLogoutOperate();
        SocketLogin.getInstance().stopLogin();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSignInFromTheMainScreenOpensTheUsersDatabaseAndSignsInToTheImServer() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        Map<String, Object> dealer = new ConcurrentHashMap<>();
        dealer.put("userid", "20047");
        dealer.put("username", "dealer47");
        dealer.put("nickname", "dealer47");
        dealer.put("mobile", "13800138047");
        dealer.put("password", "secret47");
        Map<String, Object> users = new ConcurrentHashMap<>();
        users.put("dealer47", dealer);
        server.state.put("passport.users", users);
        ImServer.start().reset();

        Activity main = Robolectric.buildActivity(CSTMainActivity.class,
                new Intent(App.getApp(), CSTMainActivity.class)).setup().get();
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null
                && opened[0].getComponent().getClassName().equals(UserAccountFragmentActivity.class.getName()));
        Activity screen = Robolectric.buildActivity(UserAccountFragmentActivity.class, opened[0]).setup().get();

        ((EditText) screen.findViewById(R.id.login_username)).setText("dealer47");
        ((EditText) screen.findViewById(R.id.login_password)).setText("secret47");
        screen.findViewById(R.id.login_login_button).performClick();
        // (an earlier test of the run may have left a user and its database: wait for this sign-in's own)
        await(() -> User.getInstance().getUid() == 20047L
                && !ReceivedRequests.at(server, "api.example/comm/passport/industry").isEmpty()
                && IMUserDaoMgr.getInstance().getConversationDao() != null);
        assertEquals(20047L, User.getInstance().getUid());
        assertEquals(1, ReceivedRequests.at(server, "api.example/comm/passport/industry").size());

        // and the IM server has signed the dealer in
        await(() -> User.getInstance().isOnline());
        assertTrue(User.getInstance().isOnline());
        // and registered the device with the server
        await(() -> server.state.get("devices") != null);
        org.json.JSONObject device = new org.json.JSONArray(String.valueOf(server.state.get("devices"))).getJSONObject(0);
        assertEquals("Android", device.getString("appType"));
        assertEquals(AndroidUtil.getVersionName(App.getApp()), device.getString("version"));
    }
}
