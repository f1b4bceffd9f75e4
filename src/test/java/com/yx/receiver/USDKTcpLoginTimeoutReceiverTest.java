package com.yx.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.yx.network.tcp.USDKTcpManager;
import com.yx.service.USDKConnectionService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The call SDK's TCP sign-in timed out: the connection service is started or asked to sign in again. */
@RunWith(RobolectricTestRunner.class)
public class USDKTcpLoginTimeoutReceiverTest {

    @After
    public void tearDown() {
        USDKTcpManager.mTcpLoginTimeoutCount = 0;
    }

    @Test
    public void aTimeoutRestartsOrAsksTheConnectionServiceAndTheThirdGivesUp() {
        Application app = RuntimeEnvironment.getApplication();
        USDKTcpLoginTimeoutReceiver receiver = new USDKTcpLoginTimeoutReceiver();

        // the service is not running: it is started
        receiver.onReceive(app, new Intent());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("action.com.yx.callsdk.connectservice", started.getAction());
        assertNull(started.getStringExtra("RECONNECT_ACTION_KEY"));
        assertEquals(1, USDKTcpManager.mTcpLoginTimeoutCount);

        // the service runs: it is asked to request the sign-in again
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, USDKConnectionService.class);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(Collections.singletonList(running));
        receiver.onReceive(app, new Intent());
        started = shadowOf(app).getNextStartedService();
        assertEquals("action.com.yx.connection.rerequest", started.getStringExtra("RECONNECT_ACTION_KEY"));
        assertEquals(2, USDKTcpManager.mTcpLoginTimeoutCount);

        // the third timeout starts nothing and counts again from zero
        receiver.onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(0, USDKTcpManager.mTcpLoginTimeoutCount);
    }
}
