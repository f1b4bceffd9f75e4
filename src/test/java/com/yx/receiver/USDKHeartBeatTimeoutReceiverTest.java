package com.yx.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.yx.network.tcp.USDKTcpManager;
import com.yx.utils.USDKSSIDUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The call SDK's heartbeat went unanswered: the timeout alarm's broadcast reaches the manifest's
 * receiver, which drops the link with its heartbeat and, for a signed-in SDK (a session id kept),
 * starts the connection service again.
 */
@RunWith(RobolectricTestRunner.class)
public class USDKHeartBeatTimeoutReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        USDKTcpManager.getInstance().TcpDisconnected(app);
        USDKSSIDUtil.saveSSID(app, "");
    }

    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && intent.getComponent() != null
                    && receiver.getName().equals(intent.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    private Intent nextConnectionStart() {
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !"action.com.yx.callsdk.connectservice".equals(started.getAction()));
        return started;
    }

    private void heartbeatTimesOut() {
        USDKTcpManager.getInstance().startHeartBeatAlarm(app);
        USDKTcpManager.getInstance().startHeartBeatTimeoutCheckAlarm(app);
        ShadowAlarmManager.ScheduledAlarm timeout = alarmFor(USDKHeartBeatTimeoutReceiver.class);
        assertNotNull(timeout);
        app.sendBroadcast(shadowOf(timeout.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSignedInSdkStopsItsHeartbeatAndConnectsAgain() {
        USDKSSIDUtil.saveSSID(app, "ssid-20001");
        while (shadowOf(app).getNextStartedService() != null) {
            // the running Application's own starts are not this test's
        }
        heartbeatTimesOut();

        assertNull(alarmFor(USDKHeartBeatReceiver.class));
        assertNull(alarmFor(USDKHeartBeatTimeoutReceiver.class));
        Intent started = nextConnectionStart();
        assertNotNull(started);
        assertEquals(app.getPackageName(), started.getPackage());
        assertNull(started.getStringExtra("RECONNECT_ACTION_KEY"));
    }

    @Test
    public void withoutASessionNothingConnects() {
        USDKSSIDUtil.saveSSID(app, "");
        while (shadowOf(app).getNextStartedService() != null) {
            // the running Application's own starts are not this test's
        }
        heartbeatTimesOut();

        assertNull(alarmFor(USDKHeartBeatReceiver.class));
        assertNull(nextConnectionStart());
    }
}
