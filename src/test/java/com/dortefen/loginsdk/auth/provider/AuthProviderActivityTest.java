package com.dortefen.loginsdk.auth.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dortefen.loginsdk.auth.bean.ResponseAuthBean;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.login.LoginConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The "authorize another app" screen, opened by its intent: it shows the auth another app asked
 * for. The exchange with other apps is a stand-in that takes no request (AuthManager), so the
 * screen answers the host's auth callback with a failure at once and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthProviderActivityTest {

    private final List<String> answers = new ArrayList<>();
    private final SimpleLoginCallback callback = new SimpleLoginCallback() {
        @Override
        public void onAuthTokenFinished(boolean success, String msg, ResponseAuthBean bean) {
            answers.add(success + "|" + msg + "|" + bean.getCode());
        }
    };

    @Before
    public void setUp() {
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        LoginClient.register(callback);
    }

    @After
    public void tearDown() {
        LoginClient.unregister(callback);
    }

    @Test
    public void withoutAnAuthRequestItAnswersAFailureAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthProviderActivity.class);
        AuthProviderActivity screen = Robolectric.buildActivity(AuthProviderActivity.class, intent).setup().get();

        assertTrue(screen.isFinishing());
        assertEquals("[false|授权失败|-1]", answers.toString());
    }
}
