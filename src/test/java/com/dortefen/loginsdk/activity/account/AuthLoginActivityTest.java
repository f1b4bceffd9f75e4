package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.utils.ErrorCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import air.com.wuba.cardealertong.car.android.view.login.LoginManager;

/**
 * Sign-in through another app (the SDK's operate 34): the screen checks that the host lists the
 * app and that it is on the device before handing over to it; otherwise the host hears the
 * login failed, with the reason, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthLoginActivityTest {

    private static final String PARTNER_APP = "com.example.partner";
    private final List<String> results = new ArrayList<>();
    private final SimpleLoginCallback callback = new SimpleLoginCallback() {
        @Override
        public void onLoginFinished(boolean success, String msg, LoginSDKBean bean) {
            results.add(success + "|" + msg);
        }
    };

    @Before
    public void setUp() {
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        LoginConfig.authLoginAppIds = new ArrayList<>(Collections.singletonList(PARTNER_APP));
        // the app registers its own login callback at its start; these tests hear the SDK alone
        LoginManager.getInstance().unResigsterCallback();
        LoginClient.register(callback);
    }

    @After
    public void tearDown() {
        LoginClient.unregister(callback);
        LoginConfig.authLoginAppIds = null;
    }

    private ActivityController<AuthLoginActivity> launch(String app) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("com.dortefen:loginsdk:auth_app_source", app);
        LoginClient.launch(host, new Request.Builder().setOperate(34).setExtra(params).create());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AuthLoginActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AuthLoginActivity.class, started).setup();
    }

    @Test
    public void anAppTheHostDoesNotListIsRefused() {
        AuthLoginActivity screen = launch("com.example.unknown").get();

        assertTrue(screen.isFinishing());
        assertEquals("[false|" + ErrorCode.getErrorMsg(-138) + "]", results.toString());
    }

    @Test
    public void aListedAppThatIsNotInstalledFailsTheLogin() {
        AuthLoginActivity screen = launch(PARTNER_APP).get();

        assertTrue(screen.isFinishing());
        assertEquals("[false|" + ErrorCode.getErrorMsg(-135) + "]", results.toString());
    }

    /** with the app installed the screen waits for its answer; coming back without one closes it */
    @Test
    public void aListedInstalledAppIsWaitedForUntilTheUserComesBack() {
        PackageInfo partner = new PackageInfo();
        partner.packageName = PARTNER_APP;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(partner);

        ActivityController<AuthLoginActivity> controller = launch(PARTNER_APP);
        assertFalse(controller.get().isFinishing());
        assertTrue(results.isEmpty());

        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
