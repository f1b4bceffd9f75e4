package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.utils.datamanager.LoginPrivatePreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import air.com.wuba.cardealertong.car.android.view.login.LoginManager;
import stubs.server.AppServer;

/**
 * The bind-state page, opened by its own intent: it shows whether the signed-in account has
 * WeChat and QQ bound, and binds WeChat with the code WeChat answers.
 */
@RunWith(RobolectricTestRunner.class)
public class BindStateActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().unResigsterCallback();
    }

    @After
    public void tearDown() {
        LoginClient.doLogoutOperate();
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void weChatsCodeBindsItAndThePageShowsIt() throws Exception {
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>)
                server.state.computeIfAbsent("passport.users", k -> new ConcurrentHashMap<>());
        Map<String, Object> account = new ConcurrentHashMap<>();
        account.put("userid", "20002");
        account.put("username", "dealer02");
        account.put("nickname", "dealer02");
        account.put("password", "secret77");
        users.put("dealer02", account);
        ((Map<String, String>) server.state.computeIfAbsent("passport.wxcodes", k -> new ConcurrentHashMap<>()))
                .put("wx-code-9", "openid-9");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginClient.requestLoginWithAccountPassword(host, "dealer02", "secret77");
        waitUntil(() -> !AccountStore.getPPU().isEmpty());
        LoginPrivatePreferencesUtils.saveWxBindState(false);

        Intent intent = new Intent(host, BindStateActivity.class).putExtra("from", "setting");
        BindStateActivity screen = Robolectric.buildActivity(BindStateActivity.class, intent).setup().get();
        TextView wx = screen.findViewById(R.id.bind_state_wx);
        assertEquals("未绑定", wx.getText().toString());

        screen.findViewById(R.id.bind_state_wx_btn).performClick();
        ShadowActivity.IntentForResult weChat = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(screen.getPackageName() + ".wxapi.WXEntryActivity", weChat.intent.getComponent().getClassName());

        // WeChat answers with a code, kept as its entry screen keeps it
        LoginPrivatePreferencesUtils.saveWeixinCode("wx-code-9");
        LoginPrivatePreferencesUtils.saveIsRevWeixin(true);
        shadowOf(screen).receiveResult(weChat.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "已绑定".contentEquals(wx.getText()));

        assertEquals("openid-9", account.get("third.wx"));
        assertEquals("已绑定", wx.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.bind_state_wx_btn).getVisibility());
    }
}
