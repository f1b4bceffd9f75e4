package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.storage.AccountStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import air.com.wuba.cardealertong.car.android.view.login.LoginManager;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The finance login host, opened by its own intent with the SDK's request: operate 15 shows the
 * password login, which signs in at the passport and closes; closing it tells the host app.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPhoneFragmentActivityTest {

    private AppServer server;
    private final List<String> results = new ArrayList<>();
    private final SimpleLoginCallback callback = new SimpleLoginCallback() {
        @Override
        public void onLoginFinished(boolean success, String msg, LoginSDKBean bean) {
            results.add(success + "|" + msg);
        }
    };

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().unResigsterCallback();
        LoginClient.register(callback);
    }

    @After
    public void tearDown() {
        LoginClient.doLogoutOperate();
        LoginClient.unregister(callback);
    }

    private UserPhoneFragmentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPhoneFragmentActivity.class)
                .putExtra(ResultDispatcher.EXTRA_REQUEST, new Request.Builder().setOperate(15).create());
        UserPhoneFragmentActivity screen = Robolectric.buildActivity(UserPhoneFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void thePasswordLoginSignsInAndCloses() throws Exception {
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>)
                server.state.computeIfAbsent("passport.users", k -> new ConcurrentHashMap<>());
        Map<String, Object> account = new ConcurrentHashMap<>();
        account.put("userid", "20003");
        account.put("username", "13800138000");
        account.put("nickname", "dealer03");
        account.put("password", "secret88");
        users.put("13800138000", account);

        UserPhoneFragmentActivity screen = open();
        ((EditText) screen.findViewById(R.id.login_username)).setText("13800138000");
        ((EditText) screen.findViewById(R.id.login_password)).setText("secret88");
        screen.findViewById(R.id.login_login_button).performClick();
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("13800138000", ReceivedRequests.at(server, "/login/dologin").get(0).params.get("username"));
        assertTrue(screen.isFinishing());
        assertEquals("13800138000", AccountStore.getLastLoginName());
    }

    @Test
    public void closingThePageTellsTheHost() {
        UserPhoneFragmentActivity screen = open();
        screen.findViewById(R.id.title_left_btn).performClick();

        assertTrue(screen.isFinishing());
        assertEquals("[false|登录关闭]", results.toString());
    }
}
