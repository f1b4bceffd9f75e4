package com.yx.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.SystemInitializer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.gl.softphone.UGoManager;
import com.yx.activity.USDKOutCallActivity;
import com.yx.api.USDKCommonManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * While the call SDK's out-call screen is up, the phone's own line is watched: a system call
 * ringing or taken tells the VoIP engine the line is busy, the line going idle frees it; once the
 * screen is gone the engine hears no more.
 */
@RunWith(RobolectricTestRunner.class)
public class USDKInComingCallReceiverTest {

    private ActivityController<USDKOutCallActivity> controller;

    @After
    public void tearDown() {
        UGoManager.getInstance().pub_UGoUpdateSystemState(0);
    }

    private static int engineLineState() {
        return ReflectionHelpers.getField(UGoManager.getInstance(), "systemState");
    }

    private static void phoneState(Activity screen, String state) {
        Intent intent = new Intent("android.intent.action.PHONE_STATE");
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        screen.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSystemLineIsHandedToTheEngineWhileTheCallScreenIsUp() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SystemInitializer.registerYouXinPhone(screen);
        USDKCommonManager.getInstance().loginUxinSDK(screen, "token-1", "13800000000");
        USDKCommonManager.getInstance().dialPhoneByUxinSDK(screen, "13800000000", "13900000000");
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertNotNull(call);
        controller = Robolectric.buildActivity(USDKOutCallActivity.class, call).setup();

        phoneState(screen, TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(1, engineLineState());
        phoneState(screen, TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(0, engineLineState());
        phoneState(screen, TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertEquals(1, engineLineState());

        UGoManager.getInstance().pub_UGoUpdateSystemState(0);
        controller.pause().stop().destroy();
        phoneState(screen, TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(0, engineLineState());
    }
}
