package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.views.widget.VerifyInputView;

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

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The phone code login as the login screen's "phone login" opens it (operate 21): the phone typed
 * gets a login code from the passport and the code entry screen opens for it; the code typed
 * there signs the phone in.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneDynamicLoginActivityTest {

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

    private Intent nextStarted(Activity from) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    @Test
    public void loginScreensPhoneLoginSendsACodeAndOpensItsEntry() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginClient.launch(host, 1);
        Activity loginScreen = Robolectric.buildActivity(UserAccountFragmentActivity.class, nextStarted(host)).setup().get();
        loginScreen.findViewById(R.id.phone_number_login).performClick();
        Intent started = nextStarted(loginScreen);
        assertEquals(PhoneDynamicLoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(21, ResultDispatcher.getRequest(started).getOperate());

        PhoneDynamicLoginActivity phoneScreen = Robolectric.buildActivity(PhoneDynamicLoginActivity.class, started).setup().get();
        ((EditText) phoneScreen.findViewById(R.id.phoneEdt)).setText("13912345678");
        phoneScreen.findViewById(R.id.getVerifyCodeBtn).performClick();
        Intent entry = nextStarted(phoneScreen);

        assertNotNull(entry);
        assertEquals(VerifyCodeActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("13912345678", entry.getStringExtra("mobile"));
        AppServer.Request sent = server.received.get(server.received.size() - 1);
        assertEquals("/login/sendcode", sent.path);
        assertEquals("0", sent.params.get("codetype"));
    }

    /** The code entry screen as the phone login opens it, for a code the passport sent to the phone. */
    private VerifyCodeActivity codeEntryFor(String mobile) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginClient.launch(host, 21);
        PhoneDynamicLoginActivity phoneScreen = Robolectric.buildActivity(PhoneDynamicLoginActivity.class, nextStarted(host)).setup().get();
        ((EditText) phoneScreen.findViewById(R.id.phoneEdt)).setText(mobile);
        phoneScreen.findViewById(R.id.getVerifyCodeBtn).performClick();
        return Robolectric.buildActivity(VerifyCodeActivity.class, nextStarted(phoneScreen)).setup().get();
    }

    private static void typeCode(Activity entry, String code) {
        ViewGroup boxes = entry.findViewById(R.id.verifyInput);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private String sentCode(String mobile) {
        String sent = ((Map<String, String>) server.state.get("passport.codes")).get(mobile);
        return sent.substring(0, sent.indexOf(':'));
    }

    @Test
    public void theSentCodeTypedSignsThePhoneIn() throws Exception {
        VerifyCodeActivity entry = codeEntryFor("13912345678");
        typeCode(entry, sentCode("13912345678"));
        waitUntil(entry::isFinishing);

        List<AppServer.Request> logins = ReceivedRequests.at(server, "passport.example/login/phonelogin");
        assertEquals(1, logins.size());
        assertEquals("13912345678", logins.get(0).params.get("mobile"));
        assertTrue(entry.isFinishing());
        assertTrue(LoginClient.isLogin());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheBoxesEmptied() throws Exception {
        VerifyCodeActivity entry = codeEntryFor("13912345678");
        String wrong = "000000".equals(sentCode("13912345678")) ? "111111" : "000000";
        typeCode(entry, wrong);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((VerifyInputView) entry.findViewById(R.id.verifyInput)).getTextString());
        assertFalse(entry.isFinishing());
        assertFalse(LoginClient.isLogin());
    }
}
