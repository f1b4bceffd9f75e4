package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.login.LoginConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The retrieve-password screen as the login page opens it: a code is sent to the phone, and the
 * code with a new password resets the account's password at the passport.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRetrievePasswordActivityTest {

    private static final String PASSPORT = "passport.example/";

    private AppServer server;
    private Activity screen;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        Request request = new Request.Builder().setOperate(1).create();
        request.getParams().putBoolean(PhoneRetrievePasswordActivity.CALLBACK_LOGIN_KEY, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneRetrievePasswordActivity.class)
                .putExtra("request", request);
        ActivityController<PhoneRetrievePasswordActivity> controller =
                Robolectric.buildActivity(PhoneRetrievePasswordActivity.class, intent).setup();
        screen = controller.get();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void click(int id) {
        ((Button) screen.findViewById(id)).performClick();
    }

    private void waitForRequests(int count) throws InterruptedException {
        for (int i = 0; i < 250 && ReceivedRequests.at(server, PASSPORT).size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> addAccount() {
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>)
                server.state.computeIfAbsent("passport.users", k -> new ConcurrentHashMap<>());
        Map<String, Object> user = new ConcurrentHashMap<>();
        user.put("userid", "20001");
        user.put("username", "dealer01");
        user.put("nickname", "dealer01");
        user.put("mobile", "13800138000");
        user.put("password", "secret66");
        users.put("dealer01", user);
        users.put("13800138000", user);
        return user;
    }

    @Test
    public void codeAndNewPasswordResetTheAccount() throws Exception {
        Map<String, Object> user = addAccount();

        type(R.id.retrieve_phone, "13800138000");
        click(R.id.retrieve_send_code);
        waitForRequests(1);
        assertEquals("/login/sendcode", ReceivedRequests.at(server, PASSPORT).get(0).path);
        @SuppressWarnings("unchecked")
        String sent = ((Map<String, String>) server.state.get("passport.codes")).get("13800138000");

        type(R.id.retrieve_code, sent.substring(0, 6));
        type(R.id.retrieve_password, "newpass77");
        click(R.id.retrieve_button);
        waitForRequests(2);

        assertEquals("/resetpwd", ReceivedRequests.at(server, PASSPORT).get(1).path);
        assertEquals("newpass77", user.get("password"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void malformedInputIsRefusedBeforeAnyRequest() throws Exception {
        addAccount();

        type(R.id.retrieve_phone, "1380013800");
        click(R.id.retrieve_send_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(R.id.retrieve_phone, "13800138000");
        type(R.id.retrieve_code, "");
        type(R.id.retrieve_password, "newpass77");
        click(R.id.retrieve_button);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        type(R.id.retrieve_code, "123456");
        type(R.id.retrieve_password, "123456");
        click(R.id.retrieve_button);
        assertEquals("不能使用连续的密码", ShadowToast.getTextOfLatestToast());

        waitForRequests(0);
        assertTrue(ReceivedRequests.at(server, PASSPORT).isEmpty());
    }
}
