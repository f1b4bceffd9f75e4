package com.yx.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.yx.network.tcp.USDKTcpManager;
import com.yx.service.USDKCoreService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The call SDK's core service listens for network changes (USDKNetworkChangeReceiver, registered
 * when the service is made): a network coming up with the link down starts the connection
 * service; losing the network drops the link instead.
 */
@RunWith(RobolectricTestRunner.class)
public class USDKNetworkChangeReceiverTest {

    private Application app;
    private ServiceController<USDKCoreService> core;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        core = Robolectric.buildService(USDKCoreService.class).create();
        while (shadowOf(app).getNextStartedService() != null) {
            // the running Application's own starts are not this test's
        }
    }

    @After
    public void tearDown() {
        USDKTcpManager.getInstance().TcpDisconnected(app);
    }

    private Intent nextConnectionStart() {
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !"action.com.yx.callsdk.connectservice".equals(started.getAction()));
        return started;
    }

    /** The phone is on Wi-Fi (a device names the network's type). */
    private void onWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
    }

    private void networkChanges() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNetworkWithTheLinkDownStartsTheConnectionService() {
        onWifi();
        networkChanges();

        Intent started = nextConnectionStart();
        assertNotNull(started);
        assertEquals(app.getPackageName(), started.getPackage());
        assertNull(started.getStringExtra("RECONNECT_ACTION_KEY"));
    }

    @Test
    public void noNetworkStartsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        networkChanges();

        assertNull(nextConnectionStart());
    }

    @Test
    public void theStoppedServiceHearsNoMore() {
        core.destroy();
        while (shadowOf(app).getNextStartedService() != null) {
            // the service asks to be started again as it goes
        }
        onWifi();
        networkChanges();

        assertNull(nextConnectionStart());
    }
}
