package com.yx.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.SystemInitializer;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.telephony.TelephonyManager;

import com.gl.softphone.UGoManager;
import com.yx.activity.USDKOutCallActivity;
import com.yx.api.USDKCommonManager;
import com.yx.ugo.USDKCallMaster;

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

    @Test
    public void theCallNotificationsHangUpButtonHangsTheCallUp() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SystemInitializer.registerYouXinPhone(screen);
        USDKCommonManager.getInstance().loginUxinSDK(screen, "token-1", "13800000000");
        USDKCommonManager.getInstance().dialPhoneByUxinSDK(screen, "13800000000", "13900000000");
        controller = Robolectric.buildActivity(USDKOutCallActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        assertFalse(ReflectionHelpers.<Boolean>getField(USDKCallMaster.getInstance(), "isHangUp"));

        // the call screen goes to the back: the call's notification is posted, its big view holding the buttons
        controller.pause();
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification call = shadowOf(notifications).getNotification(0x3001);
        assertNotNull(call.bigContentView);
        // the big view's layout is not among the app's resources, so it can't be drawn and its button tapped here:
        // its intents are taken as the system takes them when it is handed the notification
        Parcel parcel = Parcel.obtain();
        call.writeToParcel(parcel, 0);
        parcel.recycle();
        PendingIntent hangUp = null;
        for (PendingIntent button : call.allPendingIntents) {
            if (USDKCommonNotificationReceiver.HANGUP_CALL.equals(shadowOf(button).getSavedIntent().getAction())) {
                hangUp = button;
            }
        }
        assertNotNull(hangUp);
        hangUp.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ReflectionHelpers.<Boolean>getField(USDKCallMaster.getInstance(), "isHangUp"));
        controller.stop().destroy();
    }
}
