package com.dortefen.loginsdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import air.com.wuba.cardealertong.car.android.view.login.LoginManager;

import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.utils.datamanager.LoginPrivatePreferencesUtils;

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

import stubs.server.AppServer;

/**
 * The account service as an intent starts it ("useraccount.cmd"): a logout signs the account out
 * on the device and tells the host, a refresh checks the PPU with the passport.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAccountServiceTest {
    private static final Uri LOGIN_STATE =
            Uri.parse("content://com.dortefen.android.provider.loginparams/boolean/ISLOGIN");

    private AppServer server;
    private final List<String> results = new ArrayList<>();
    private LoginSDKBean checked;
    private final SimpleLoginCallback callback = new SimpleLoginCallback() {
        @Override
        public void onLogoutFinished(boolean success, String msg) {
            results.add("logout|" + success);
        }

        @Override
        public void onCheckPPUFinished(boolean success, String msg, LoginSDKBean bean) {
            results.add("ppu|" + success);
            checked = bean;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        // the app registers its own login callback at its start; these tests hear the SDK alone
        LoginManager.getInstance().unResigsterCallback();
        addAccount();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginClient.requestLoginWithAccountPassword(host, "dealer01", "secret66");
        for (int i = 0; i < 250 && AccountStore.getPPU().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LoginClient.register(callback);
    }

    @After
    public void tearDown() {
        LoginClient.unregister(callback);
    }

    @SuppressWarnings("unchecked")
    private void addAccount() {
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>)
                server.state.computeIfAbsent("passport.users", k -> new ConcurrentHashMap<>());
        Map<String, Object> account = new ConcurrentHashMap<>();
        account.put("userid", "20001");
        account.put("username", "dealer01");
        account.put("nickname", "dealer01");
        account.put("mobile", "13800138000");
        account.put("password", "secret66");
        users.put("dealer01", account);
        users.put("13800138000", account);
    }

    private void start(int cmd) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAccountService.class)
                .putExtra("useraccount.cmd", cmd);
        Robolectric.buildService(UserAccountService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void logoutSignsTheAccountOutAndTellsTheHost() {
        LoginPrivatePreferencesUtils.saveUserId("20001");
        LoginPrivatePreferencesUtils.saveUserName("dealer01");
        LoginPrivatePreferencesUtils.savePPU(AccountStore.getPPU());
        LoginPrivatePreferencesUtils.saveUserPhone("13800138000");
        assertTrue(LoginClient.isLogin());

        start(3);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(LoginClient.isLogin());
        assertEquals("", AccountStore.getPPU());
        assertEquals("", LoginPrivatePreferencesUtils.getPPU());
        assertEquals("", LoginPrivatePreferencesUtils.getUserId());
        assertEquals("", LoginPrivatePreferencesUtils.getUserPhone());
        assertEquals("[logout|true]", results.toString());
        // the push service hears of the logout with the id the account had
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.dortefen.push.PushService", push.getComponent().getClassName());
        assertEquals("20001", push.getStringExtra("userid"));
        assertEquals("1", push.getStringExtra("city_dir"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getNotifiedUris().stream().anyMatch(n -> n.uri.equals(LOGIN_STATE)));
    }

    @Test
    public void refreshChecksThePPUWithThePassport() throws Exception {
        String ppu = AccountStore.getPPU();
        start(1);
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[ppu|true]", results.toString());
        assertEquals(ppu, checked.getPpu());
        assertTrue(server.received.stream().anyMatch(r -> r.path.equals("/user/info")));

        // a PPU the passport no longer takes signs the account out
        server.state.remove("passport.sessions");
        results.clear();
        start(1);
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[ppu|false]", results.toString());
        assertFalse(LoginClient.isLogin());
    }
}
