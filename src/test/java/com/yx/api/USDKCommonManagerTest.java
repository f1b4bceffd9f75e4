package com.yx.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.SystemInitializer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The call SDK as the car screens use it: set up, signed in with a token, then dialling. */
@RunWith(RobolectricTestRunner.class)
public class USDKCommonManagerTest {

    /** not signed in to the call SDK, dialling opens its login screen with the app's key and id */
    @Test
    public void withoutSignInTheLoginScreenOpens() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SystemInitializer.registerYouXinPhone(screen);
        assertFalse(USDKCommonManager.getInstance().isUxinClientIsLogin(screen));

        USDKCommonManager.getInstance().startLoginByUxinSDK(screen, "");
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(com.yx.activity.USDKLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("YOUR_APP_KEY", login.getStringExtra("USDK_ACT_LOGIN_THIRD_KEY_KEY"));
        assertEquals("58usedcar", login.getStringExtra("USDK_ACT_LOGIN_THIRD_NAME_APPID"));
    }

    /** signed in with a token, a call for the bound phone opens the out-call screen; another caller is refused */
    @Test
    public void signedInACallOpensTheCallScreen() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SystemInitializer.registerYouXinPhone(screen);
        USDKCommonManager.getInstance().loginUxinSDK(screen, "token-1", "13800000000");
        assertTrue(USDKCommonManager.getInstance().isUxinClientIsLogin(screen));

        USDKCommonManager.getInstance().dialPhoneByUxinSDK(screen, "13800000000", "13900000000");
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertNotNull(call);
        assertEquals(com.yx.activity.USDKOutCallActivity.class.getName(), call.getComponent().getClassName());
        Bundle bundle = call.getBundleExtra("USDK_OUT_CALL_BUNDLE_KEY");
        assertEquals("13900000000", bundle.getString("USDK_OUT_CALL_PHONE_NO_KEY"));

        USDKCommonManager.getInstance().dialPhoneByUxinSDK(screen, "13700000000", "13900000000");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("主叫手机号与绑定手机号不一致!", ShadowToast.getTextOfLatestToast());
    }
}
