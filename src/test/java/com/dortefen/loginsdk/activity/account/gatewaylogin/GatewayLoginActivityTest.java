package com.dortefen.loginsdk.activity.account.gatewaylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.account.PhoneDynamicLoginActivity;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.login.LoginConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The carrier one-tap login as the login screen opens it (operate 33, when a gateway was found):
 * it looks the phone's number up again; the carrier stand-in finds none (code -1), so the screen
 * says so, opens the phone code login (operate 21) and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayLoginActivityTest {

    @Before
    public void setUp() {
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void withoutACarrierNumberItHandsOverToThePhoneCodeLogin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResultDispatcher.startRequest(host, new Request.Builder().setOperate(33).create());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GatewayLoginActivity.class.getName(), started.getComponent().getClassName());

        GatewayLoginActivity screen = Robolectric.buildActivity(GatewayLoginActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GatewayLoginFragment);
        assertEquals("本机号码获取失败，请使用验证码登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhoneDynamicLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21, ResultDispatcher.getRequest(next).getOperate());
        assertTrue(screen.isFinishing());
    }
}
