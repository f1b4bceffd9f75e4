package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import air.com.wuba.cardealertong.car.android.view.login.LoginManager;

import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.utils.datamanager.LoginPrivatePreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.AppServer;

/**
 * The WeChat login screen: the code WeChat's answer left signs in the account bound to that WeChat
 * user at the passport, and the host hears of the login; a WeChat with no account, or no WeChat
 * app, ends the login unsuccessfully.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginActivityTest {

    private AppServer server;
    private final List<String> results = new ArrayList<>();
    private final SimpleLoginCallback callback = new SimpleLoginCallback() {
        @Override
        public void onLoginFinished(boolean success, String msg, LoginSDKBean bean) {
            results.add("login|" + success + "|" + (bean != null ? bean.getCode() : -1));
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
        LoginPrivatePreferencesUtils.saveWeixinCode("");
        LoginPrivatePreferencesUtils.saveIsRevWeixin(false);
    }

    @After
    public void tearDown() {
        LoginClient.doLogoutOperate();
        LoginClient.unregister(callback);
    }

    @SuppressWarnings("unchecked")
    private void addWeChatUser(String openId, boolean bound) {
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>)
                server.state.computeIfAbsent("passport.users", k -> new ConcurrentHashMap<>());
        Map<String, Object> user = new ConcurrentHashMap<>();
        user.put("userid", "20001");
        user.put("username", "dealer01");
        user.put("nickname", "dealer01");
        user.put("mobile", "13800138000");
        user.put("password", "secret66");
        if (bound) {
            user.put("third.wx", openId);
        }
        users.put("dealer01", user);
        users.put("13800138000", user);
        ((Map<String, String>) server.state.computeIfAbsent("passport.wxcodes", k -> new ConcurrentHashMap<>()))
                .put("wx-code-7", openId);
        // WeChat answered the auth request (WXCallbackEntryActivity keeps the code)
        LoginPrivatePreferencesUtils.saveWeixinCode("wx-code-7");
        LoginPrivatePreferencesUtils.saveIsRevWeixin(true);
    }

    private ThirdLoginActivity open(String loginType) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdLoginActivity.class);
        if (loginType != null) {
            intent.putExtra("login_type", loginType);
        }
        ThirdLoginActivity screen = Robolectric.buildActivity(ThirdLoginActivity.class, intent).setup().get();
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void weChatCodeSignsInTheBoundAccount() throws Exception {
        addWeChatUser("openid-7", true);
        ThirdLoginActivity screen = open(null);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(results.contains("login|true|0"));
        assertTrue(LoginClient.isLogin());
        assertTrue(server.received.stream().anyMatch(r -> r.path.equals("/third/wx/login")
                && "wx-code-7".equals(r.params.get("code"))));
        // the code is taken once
        assertFalse(LoginPrivatePreferencesUtils.isRevWeinxin());
        assertEquals("", LoginPrivatePreferencesUtils.getWeixinCode());
    }

    @Test
    public void weChatWithoutAccountEndsTheLoginUnsuccessfully() throws Exception {
        addWeChatUser("openid-8", false);
        ThirdLoginActivity screen = open(null);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("该微信未绑定账号", ShadowToast.getTextOfLatestToast());
        assertFalse(results.isEmpty());
        assertTrue(results.get(results.size() - 1).startsWith("login|false"));
        // the passport opened no session
        Map<?, ?> sessions = (Map<?, ?>) server.state.get("passport.sessions");
        assertTrue(sessions == null || sessions.isEmpty());
    }

    @Test
    public void withoutWeChatTheNoticeCancelsTheLogin() throws Exception {
        ThirdLoginActivity screen = open("wechat");
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertFalse(screen.isFinishing());

        // "否": the buttons row is the notice's last child, "否" its first button
        ViewGroup root = (ViewGroup) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        buttons.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("[login|false|101]", results.toString());
    }
}
