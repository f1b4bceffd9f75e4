package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.login.LoginConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;

/**
 * The phone code login as the login screen's "phone login" opens it (operate 21): the phone typed
 * gets a login code from the passport and the code entry screen opens for it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneDynamicLoginActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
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
}
