package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.login.LoginConfig;

import air.com.wuba.cardealertong.car.android.view.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The register page (PhoneRegisterFragment in the screen LoginClient.launch opens for operate 2):
 * the phone gets a code, the code and a password register it at the passport and sign it in; a
 * phone already registered is refused with the passport's reason, a too simple password before
 * any request.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterFragmentTest {

    private static final String PHONE = "13912345678";

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        // the app registers its own login callback at its start; these tests hear the SDK alone
        LoginManager.getInstance().unResigsterCallback();
    }

    @After
    public void tearDown() {
        LoginClient.doLogoutOperate();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Activity openRegisterPage() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginClient.launch(host, 2);
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(UserAccountFragmentActivity.class, started[0]).setup().get();
    }

    @SuppressWarnings("unchecked")
    private String sentCode() {
        Map<String, String> codes = (Map<String, String>) server.state.get("passport.codes");
        String sent = codes == null ? null : codes.get(PHONE);
        return sent == null ? null : sent.substring(0, sent.indexOf(':'));
    }

    private String askForCode(Activity page) throws InterruptedException {
        ((EditText) page.findViewById(R.id.register_phone)).setText(PHONE);
        page.findViewById(R.id.register_send_code).performClick();
        waitUntil(() -> sentCode() != null);
        return sentCode();
    }

    private static void register(Activity page, String code, String password) {
        ((EditText) page.findViewById(R.id.register_code)).setText(code);
        ((EditText) page.findViewById(R.id.register_password)).setText(password);
        page.findViewById(R.id.register_button).performClick();
    }

    private List<AppServer.Request> registrations() {
        return ReceivedRequests.at(server, "passport.example/register");
    }

    @Test
    public void theCodeAndAPasswordRegisterThePhoneAndSignItIn() throws Exception {
        Activity page = openRegisterPage();
        register(page, askForCode(page), "car8dealer");
        waitUntil(page::isFinishing);

        assertEquals(1, registrations().size());
        assertEquals(PHONE, registrations().get(0).params.get("mobile"));
        assertTrue(page.isFinishing());
        assertTrue(LoginClient.isLogin());
        @SuppressWarnings("unchecked")
        Map<String, Object> user = ((Map<String, Map<String, Object>>) server.state.get("passport.users")).get(PHONE);
        assertEquals("car8dealer", user.get("password"));
    }

    @Test
    public void aRegisteredPhoneAndASimplePasswordAreRefused() throws Exception {
        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>)
                server.state.computeIfAbsent("passport.users", k -> new ConcurrentHashMap<>());
        Map<String, Object> user = new ConcurrentHashMap<>();
        user.put("userid", "20001");
        user.put("username", "dealer01");
        user.put("mobile", PHONE);
        user.put("password", "secret66");
        users.put(PHONE, user);
        Activity page = openRegisterPage();
        String code = askForCode(page);

        register(page, code, "123456");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不能使用连续的密码", ShadowToast.getTextOfLatestToast());
        assertTrue(registrations().isEmpty());

        register(page, code, "car8dealer");
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertFalse(LoginClient.isLogin());
    }
}
