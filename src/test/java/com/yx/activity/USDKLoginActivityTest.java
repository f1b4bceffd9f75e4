package com.yx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.SystemInitializer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.yx.api.USDKCommonManager;
import com.yx.sdkcount.EventReportManager;
import com.yx.utils.USDKSSIDUtil;
import com.yx.widget.USDKLoginView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONArray;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The call SDK's login screen, as dialling without a session opens it: the phone asks the SDK's
 * server for a code, the code typed signs the phone in (its session kept, the connection started);
 * a wrong or short code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class USDKLoginActivityTest {

    private static final String PHONE = "13800000000";

    private AppServer server;
    private Application app;
    private ActivityController<USDKLoginActivity> controller;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        USDKSSIDUtil.saveSSID(app, "");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // its countdown timer stops with the screen
            controller.pause().stop().destroy();
        }
        USDKSSIDUtil.saveSSID(app, "");
    }

    private USDKLoginActivity openLogin() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SystemInitializer.registerYouXinPhone(screen);
        USDKCommonManager.getInstance().startLoginByUxinSDK(screen, "");
        Intent login = shadowOf(screen).getNextStartedActivity();
        controller = Robolectric.buildActivity(USDKLoginActivity.class, login).setup();
        return controller.get();
    }

    private static List<EditText> fields(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private String codeSentTo(String phone) {
        Map<String, String> codes = (Map<String, String>) server.state.get("callsdk.codes");
        return codes == null ? null : codes.get(phone);
    }

    /** Types the phone and asks for a code, as the screen's "not received" link does; the code the server sent. */
    private String askForCode(USDKLoginActivity login) throws InterruptedException {
        List<EditText> fields = fields(login.getWindow().getDecorView(), new ArrayList<>());
        fields.get(0).setText(PHONE);
        loginView(login).getNotReceivedText().performClick();
        waitUntil(() -> codeSentTo(PHONE) != null);
        return codeSentTo(PHONE);
    }

    private static USDKLoginView loginView(USDKLoginActivity login) {
        return ReflectionHelpers.getField(login, "loginView");
    }

    private static void login(USDKLoginActivity login, String code) {
        List<EditText> fields = fields(login.getWindow().getDecorView(), new ArrayList<>());
        fields.get(1).setText(code);
        loginView(login).getBtnLogin().performClick();
    }

    @Test
    public void theCodeSentSignsThePhoneInAndStartsTheConnection() throws Exception {
        USDKLoginActivity login = openLogin();
        String code = askForCode(login);
        assertNotNull(code);
        login(login, code);
        waitUntil(login::isFinishing);

        assertTrue(login.isFinishing());
        assertEquals(PHONE, ReceivedRequests.at(server, "callsdk.example/ams/authcodelogin").get(0).params.get("phone"));
        @SuppressWarnings("unchecked")
        String ssid = ((Map<String, String>) server.state.get("callsdk.sessions")).get(PHONE);
        assertEquals(ssid, USDKSSIDUtil.getSSID(app));
        assertEquals(PHONE, USDKSSIDUtil.getCallerPhone(app));
        assertTrue(USDKCommonManager.getInstance().isUxinClientIsLogin(app));
        Intent[] connect = new Intent[1];
        waitUntil(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            while (started != null && !"action.com.yx.callsdk.connectservice".equals(started.getAction())) {
                started = shadowOf(app).getNextStartedService();
            }
            connect[0] = started;
            return started != null;
        });
        assertNotNull(connect[0]);
    }

    @Test
    public void aWrongOrShortCodeIsRefused() throws Exception {
        USDKLoginActivity login = openLogin();
        String code = askForCode(login);

        login(login, code.substring(0, 3));
        assertEquals("信息填写有误", ShadowToast.getTextOfLatestToast());
        assertTrue(ReceivedRequests.at(server, "callsdk.example/ams/authcodelogin").isEmpty());

        login(login, "0000".equals(code) ? "1111" : "0000");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(USDKCommonManager.getInstance().isUxinClientIsLogin(app));
    }

    /**
     * The screen counts its events (shown, code asked, login tapped); the SDK's report timer sends the counts to its
     * server, which keeps them, and the counts start again from nothing.
     */
    @Test
    public void theScreensEventCountsAreReportedAndStartAgain() throws Exception {
        USDKLoginActivity login = openLogin();
        askForCode(login);

        // what the SDK's report timer does each minute
        EventReportManager.getInstance().reportEvent(app);
        waitUntil(() -> server.state.get("callsdk.events") != null
                && app.getSharedPreferences("EVENT_COMMON_REPORT", 0).getAll().isEmpty());
        login(login, "0000".equals(codeSentTo(PHONE)) ? "1111" : "0000");
        EventReportManager.getInstance().reportEvent(app);
        waitUntil(() -> String.valueOf(server.state.get("callsdk.events")).contains("sdk_login\""));

        JSONArray reports = new JSONArray(String.valueOf(server.state.get("callsdk.events")));
        assertEquals(2, reports.length());
        assertEquals(1, reports.getJSONObject(0).getJSONObject("action").getInt("sdk_login_show"));
        assertEquals(1, reports.getJSONObject(0).getJSONObject("action").getInt("sdk_get_auth_code"));
        assertEquals(1, reports.getJSONObject(1).getJSONObject("action").length());
        assertEquals(1, reports.getJSONObject(1).getJSONObject("action").getInt("sdk_login"));
    }

    /** A count made while a report is on its way is kept for the next report; the file is empty once that is sent. */
    @Test
    public void aCountMadeWhileTheReportIsSentIsReportedNextTime() throws Exception {
        USDKLoginActivity login = openLogin();

        // login is tapped, nothing typed yet, while the report of the screen's showing is on its way
        EventReportManager.getInstance().reportEvent(app);
        loginView(login).getBtnLogin().performClick();
        waitUntil(() -> server.state.get("callsdk.events") != null
                && !Integer.valueOf(1).equals(app.getSharedPreferences("EVENT_COMMON_REPORT", 0).getAll().get("sdk_login_show")));
        EventReportManager.getInstance().reportEvent(app);
        waitUntil(() -> String.valueOf(server.state.get("callsdk.events")).contains("sdk_login\"")
                && app.getSharedPreferences("EVENT_COMMON_REPORT", 0).getAll().isEmpty());

        JSONArray reports = new JSONArray(String.valueOf(server.state.get("callsdk.events")));
        assertEquals(2, reports.length());
        assertEquals(1, reports.getJSONObject(0).getJSONObject("action").length());
        assertEquals(1, reports.getJSONObject(0).getJSONObject("action").getInt("sdk_login_show"));
        assertEquals(1, reports.getJSONObject(1).getJSONObject("action").length());
        assertEquals(1, reports.getJSONObject(1).getJSONObject("action").getInt("sdk_login"));
        assertTrue(app.getSharedPreferences("EVENT_COMMON_REPORT", 0).getAll().isEmpty());
    }
}
