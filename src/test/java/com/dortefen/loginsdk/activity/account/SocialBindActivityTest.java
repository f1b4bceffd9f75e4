package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.thirdapi.ResultCode;
import com.dortefen.loginsdk.thirdapi.wxauth.WxAuthHelper;
import com.dortefen.loginsdk.utils.ErrorCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import air.com.wuba.cardealertong.car.android.view.login.LoginManager;
import stubs.server.AppServer;

/**
 * The chooser of a third-party account to bind (the SDK's operate 12): WeChat or QQ; WeChat's
 * auth code binds that WeChat user to the signed-in account at the passport; leaving tells the
 * host the bind failed.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialBindActivityTest {

    private AppServer server;
    private final List<String> results = new ArrayList<>();
    private final SimpleLoginCallback callback = new SimpleLoginCallback() {
        @Override
        public void onSocialAccountBound(boolean success, String msg) {
            results.add(success + "|" + msg);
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
    }

    @After
    public void tearDown() {
        WxAuthHelper.inject(null);
        LoginClient.doLogoutOperate();
        LoginClient.unregister(callback);
    }

    private SocialBindActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginClient.launch(host, new Request.Builder().setOperate(12).create());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SocialBindActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SocialBindActivity.class, started).setup().get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void weChatsCodeBindsItToTheSignedInAccount() throws Exception {
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>)
                server.state.computeIfAbsent("passport.users", k -> new ConcurrentHashMap<>());
        Map<String, Object> account = new ConcurrentHashMap<>();
        account.put("userid", "20001");
        account.put("username", "dealer01");
        account.put("nickname", "dealer01");
        account.put("password", "secret66");
        users.put("dealer01", account);
        ((Map<String, String>) server.state.computeIfAbsent("passport.wxcodes", k -> new ConcurrentHashMap<>()))
                .put("wx-code-8", "openid-8");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginClient.requestLoginWithAccountPassword(host, "dealer01", "secret66");
        for (int i = 0; i < 250 && AccountStore.getPPU().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // WeChat answers the auth request with a code
        WxAuthHelper.inject(authCallback -> authCallback.onWXAuthFinished(ResultCode.OK, "", "wx-code-8"));

        SocialBindActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list_layout).getVisibility());
        screen.findViewById(R.id.wx_login_btn).performClick();
        for (int i = 0; i < 250 && account.get("third.wx") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("openid-8", account.get("third.wx"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutWeChatTheBindEndsWithItsReason() {
        SocialBindActivity screen = open();
        screen.findViewById(R.id.wx_login_btn).performClick();

        assertEquals("未初始化微信模块", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingTellsTheHostTheBindFailed() {
        SocialBindActivity screen = open();
        screen.onBackPressed();

        assertTrue(screen.isFinishing());
        assertEquals("[false|" + ErrorCode.getErrorMsg(-129) + "]", results.toString());
    }
}
