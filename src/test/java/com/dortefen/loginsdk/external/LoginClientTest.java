package com.dortefen.loginsdk.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;

import air.com.wuba.cardealertong.car.android.view.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The host's own-UI sign-in through LoginClient: its checks, the passport stand-in's answers and
 * the LoginCallback results.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginClientTest {

    private AppServer server;
    private Activity activity;
    private final List<String> results = new ArrayList<>();
    private LoginSDKBean lastBean;
    private VerifyMsgBean codeBean;
    private final SimpleLoginCallback callback = new SimpleLoginCallback() {
        @Override
        public void onLogin58Finished(boolean success, String msg, LoginSDKBean bean) {
            results.add("login|" + success + "|" + (bean != null ? bean.getCode() : -1));
            lastBean = bean;
        }

        @Override
        public void onSMSCodeSendFinished(boolean success, String msg, VerifyMsgBean bean) {
            results.add("code|" + success);
            codeBean = bean;
        }

        @Override
        public void onResetPasswordFinished(boolean success, String msg) {
            results.add("reset|" + success);
        }

        @Override
        public void onLogoutFinished(boolean success, String msg) {
            results.add("logout|" + success);
        }

        @Override
        public void onCheckPPUFinished(boolean success, String msg, LoginSDKBean bean) {
            results.add("ppu|" + success);
        }
    };

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        // the app registers its own login callback at its start; these tests hear the SDK alone
        LoginManager.getInstance().unResigsterCallback();
        LoginClient.register(callback);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        LoginClient.doLogoutOperate();
        LoginClient.unregister(callback);
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 250 && results.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void addAccount(String name, String password) {
        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>)
                server.state.computeIfAbsent("passport.users", k -> new ConcurrentHashMap<>());
        Map<String, Object> user = new ConcurrentHashMap<>();
        user.put("userid", "20001");
        user.put("username", name);
        user.put("nickname", name);
        user.put("mobile", "13800138000");
        user.put("password", password);
        users.put(name, user);
        users.put("13800138000", user);
    }

    @Test
    public void passwordLoginSignsIn() throws Exception {
        addAccount("dealer01", "secret66");

        assertTrue(LoginClient.requestLoginWithAccountPassword(activity, "dealer01", "secret66"));
        waitFor(1);

        assertEquals("login|true|0", results.get(0));
        assertEquals("20001", lastBean.getUserId());
        assertNotNull(lastBean.getPpu());
        assertEquals("dealer01", ReceivedRequests.at(server, "passport.example/").get(0).params.get("username"));
        assertTrue(LoginClient.isLogin());
        assertEquals("20001", LoginClient.getUserID());
        assertEquals(lastBean.getPpu(), LoginClient.getPPU("58.com"));
    }

    @Test
    public void wrongPasswordFailsWithThePassportsCode() throws Exception {
        addAccount("dealer01", "secret66");

        LoginClient.requestLoginWithAccountPassword(activity, "dealer01", "wrongpass");
        waitFor(1);

        assertEquals("login|false|1", results.get(0));
        assertFalse(LoginClient.isLogin());
    }

    @Test
    public void malformedInputSendsNothing() {
        assertFalse(LoginClient.requestLoginWithAccountPassword(activity, "", "secret66"));
        assertFalse(LoginClient.requestLoginWithAccountPassword(activity, "dealer01", "12345"));
        assertFalse(LoginClient.requestPhoneCodeForLogin(activity, "1380013800"));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginClient.requestLoginWithPhone(activity, "13800138000", "", "token"));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(ReceivedRequests.at(server, "passport.example/").isEmpty());
    }

    @Test
    public void phoneCodeLoginMakesANewAccount() throws Exception {
        assertTrue(LoginClient.requestPhoneCodeForLogin(activity, "13912345678"));
        waitFor(1);
        assertEquals("code|true", results.get(0));
        @SuppressWarnings("unchecked")
        String sent = ((Map<String, String>) server.state.get("passport.codes")).get("13912345678");

        LoginClient.requestLoginWithPhone(activity, "13912345678", sent.substring(0, 6), codeBean.getTokenCode());
        waitFor(2);

        assertEquals("login|true|0", results.get(1));
        assertEquals(1, lastBean.getIsreg());
        assertEquals("13912345678", LoginClient.getUserPhone());
    }

    @Test
    public void passwordResetByCodeReplacesTheOldOne() throws Exception {
        addAccount("dealer01", "secret66");
        assertTrue(LoginClient.requestPhoneCodeForLogin(activity, "13800138000", "resetpwd"));
        waitFor(1);
        @SuppressWarnings("unchecked")
        String sent = ((Map<String, String>) server.state.get("passport.codes")).get("13800138000");

        assertFalse(LoginClient.retrievePassword(activity, "13800138000", "111111", sent.substring(0, 6), codeBean.getTokenCode()));
        assertTrue(LoginClient.retrievePassword(activity, "13800138000", "newpass77", sent.substring(0, 6), codeBean.getTokenCode()));
        waitFor(2);
        assertEquals("reset|true", results.get(1));
        LoginClient.doLogoutOperate();

        LoginClient.requestLoginWithAccountPassword(activity, "dealer01", "secret66");
        waitFor(4);
        assertEquals("login|false|1", results.get(3));
        LoginClient.requestLoginWithAccountPassword(activity, "dealer01", "newpass77");
        waitFor(5);
        assertEquals("login|true|0", results.get(4));
    }

    @Test
    public void ppuCheckAndLogout() throws Exception {
        addAccount("dealer01", "secret66");
        LoginClient.requestLoginWithAccountPassword(activity, "dealer01", "secret66");
        waitFor(1);

        LoginClient.doValidatePPUOperate(activity);
        waitFor(2);
        assertEquals("ppu|true", results.get(1));

        LoginClient.doLogoutOperate();
        assertEquals("logout|true", results.get(2));
        assertFalse(LoginClient.isLogin());

        LoginClient.doValidatePPUOperate(activity);
        assertEquals("ppu|false", results.get(3));
    }
}
