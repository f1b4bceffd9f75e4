package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.login.LoginConfig;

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

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTAccountManagerActivity;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import stubs.server.AppServer;

/**
 * The phone bind screen as PhoneBindOrUnbindActivity.start opens it: it shows the bind page, sends a
 * code to the phone typed, and tells the host's LoginCallback when the user leaves without binding.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindOrUnbindActivityTest {

    private AppServer server;
    private PhoneBindOrUnbindActivity screen;
    private final List<String> results = new ArrayList<>();
    private final SimpleLoginCallback callback = new SimpleLoginCallback() {
        @Override
        public void onBindPhoneFinished(boolean success, String msg) {
            results.add("bind|" + success + "|" + msg);
        }

        @Override
        public void onUnBindPhoneFinished(boolean success, String msg) {
            results.add("unbind|" + success + "|" + msg);
        }
    };

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        LoginClient.register(callback);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhoneBindOrUnbindActivity.start(host, "bind");
        Intent started = shadowOf(host).getNextStartedActivity();
        screen = Robolectric.buildActivity(PhoneBindOrUnbindActivity.class, started).setup().get();
    }

    @After
    public void tearDown() {
        LoginClient.unregister(callback);
    }

    private AppServer.Request codeRequest() throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            for (AppServer.Request request : server.received) {
                if (request.path.equals("/login/sendcode")) {
                    shadowOf(Looper.getMainLooper()).idle();
                    return request;
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    @Test
    public void sendsTheBindCodeToThePhoneTyped() throws Exception {
        assertNotNull(screen.getSupportFragmentManager().findFragmentById(R.id.container));
        ((EditText) screen.findViewById(R.id.dynamic_layout)).setText("13800138000");
        ((Button) screen.findViewById(R.id.btn_sms_code)).performClick();
        AppServer.Request sent = codeRequest();
        assertNotNull(sent);
        assertEquals("13800138000", sent.params.get("mobile"));
        assertEquals("15", sent.params.get("codetype"));
        @SuppressWarnings("unchecked")
        Map<String, String> codes = (Map<String, String>) server.state.get("passport.codes");
        assertTrue(codes.containsKey("13800138000"));
    }

    @Test
    public void malformedPhoneIsRefusedAndLeavingReportsTheBindFailed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBindOrUnbindActivity.class)
                .putExtra("BIND", "bind")
                .putExtra(ResultDispatcher.EXTRA_REQUEST, new Request.Builder().setOperate(3).create());
        screen = Robolectric.buildActivity(PhoneBindOrUnbindActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.dynamic_layout)).setText("1380013800");
        ((Button) screen.findViewById(R.id.btn_sms_code)).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.state.get("passport.codes"));

        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals("[bind|false|绑定失败]", results.toString());
    }

    /** the app's account manager opens it (operate 3) from its "bind phone" row when no phone is bound */
    @Test
    public void accountManagersBindRowOpensItForOperate3() {
        User.getInstance().setBindPhoneNumber("");
        CSTAccountManagerActivity manager = Robolectric.buildActivity(CSTAccountManagerActivity.class,
                new Intent(App.getApp(), CSTAccountManagerActivity.class)).setup().get();
        manager.findViewById(air.com.wuba.cardealertong.R.id.rl_phone_number).performClick();
        Intent started = shadowOf(manager).getNextStartedActivity();
        assertEquals(PhoneBindOrUnbindActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, ResultDispatcher.getRequest(started).getOperate());

        screen = Robolectric.buildActivity(PhoneBindOrUnbindActivity.class, started).setup().get();
        assertNotNull(screen.getSupportFragmentManager().findFragmentById(R.id.container));
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[bind|false|绑定失败]", results.toString());
    }
}
