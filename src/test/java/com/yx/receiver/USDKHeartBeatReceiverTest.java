package com.yx.receiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.yx.common.manager.USDKUserManager;
import com.yx.model.login.USDKLoginPacketResponse;
import com.yx.network.http.USDKCsAddressUtil;
import com.yx.network.tcp.USDKResponseDataPack;
import com.yx.network.tcp.USDKTcpManager;
import com.yx.service.USDKCoreService;
import com.yx.utils.USDKSSIDUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.CallServer;

/**
 * The call SDK's heartbeat: its core service, handed the session, asks callsdk.example for the call
 * server and connects to it; once the TCP sign-in succeeds, each heartbeat alarm's broadcast
 * reaches the manifest's receiver, which sends a ping on that link and starts the ping's timeout
 * check; the server's answer ends the check.
 */
@RunWith(RobolectricTestRunner.class)
public class USDKHeartBeatReceiverTest {

    private static final String SSID = "ssid-30001";

    private AppServer server;
    private Application app;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // the phone is on Wi-Fi (a device names the network's type)
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // an earlier test's sign-in may have left the heartbeat marked as running
        USDKTcpManager.getInstance().TcpDisconnected(app);
        // the SDK signed in with the account server, which keeps the session it gave out
        USDKSSIDUtil.saveSSID(app, SSID);
        Map<String, String> sessions = new ConcurrentHashMap<>();
        sessions.put("13800000000", SSID);
        server.state.put("callsdk.sessions", sessions);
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

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The core service is handed the session as the SDK's proxy hands it, and links to the call server. */
    private void linkToTheCallServer() throws Exception {
        Robolectric.buildService(USDKCoreService.class).create();
        USDKCoreService.mAadapter.setAc(SSID, "uid-30001");
        Thread lookup = ReflectionHelpers.getStaticField(USDKCsAddressUtil.class, "reGetThread");
        lookup.join(10_000);
        assertTrue(USDKTcpManager.getInstance().isConnection());
    }

    private void heartbeatAlarmRings() {
        ShadowAlarmManager.ScheduledAlarm heartbeat = alarmFor(USDKHeartBeatReceiver.class);
        assertNotNull(heartbeat);
        assertEquals(USDKTcpManager.PING_TIME, heartbeat.interval);
        app.sendBroadcast(shadowOf(heartbeat.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHeartbeatReachesTheCallServerAndItsAnswerEndsTheTimeoutCheck() throws Exception {
        CallServer callServer = CallServer.start(server);
        callServer.received.clear();
        linkToTheCallServer();
        // the protocol version went first; the server asked for the sign-in, which it took
        waitFor(() -> alarmFor(USDKHeartBeatReceiver.class) != null);
        assertEquals(2, callServer.received.size());
        assertTrue(callServer.received.get(0).isEmpty());

        heartbeatAlarmRings();

        waitFor(() -> callServer.received.size() == 3
                && USDKTcpManager.sHeartbeatStartTime > 0
                && USDKTcpManager.sHeartbeatStopTime >= USDKTcpManager.sHeartbeatStartTime
                && alarmFor(USDKHeartBeatTimeoutReceiver.class) == null);
        assertTrue(callServer.received.get(2).isEmpty());
        assertTrue(USDKTcpManager.getInstance().getPingDelay() >= 0);
    }

    @Test
    public void aSessionTheServerDoesNotKnowIsRefusedAndNoHeartbeatStarts() throws Exception {
        CallServer callServer = CallServer.start(server);
        callServer.received.clear();
        server.state.put("callsdk.sessions", new ConcurrentHashMap<String, String>());
        USDKUserManager.getInstance().setLoginMode(USDKUserManager.USDKLoginMode.Default);
        linkToTheCallServer();

        // refused as expired: the link is dropped and a new session asked for
        waitFor(() -> !USDKTcpManager.getInstance().isConnection()
                && server.received.stream().anyMatch(r -> r.path.endsWith("/ams/changessid")));
        assertEquals(2, callServer.received.size());
        assertNull(alarmFor(USDKHeartBeatReceiver.class));
        assertEquals(SSID, USDKSSIDUtil.getSSID(app));
    }

    /** a session the server has let expire is refused, swapped for a new one, and the link is started again */
    @Test
    public void anExpiredSessionIsSwappedForANewOneAndTheLinkStartsAgain() throws Exception {
        CallServer callServer = CallServer.start(server);
        callServer.received.clear();
        server.state.put("callsdk.sessions", new ConcurrentHashMap<String, String>());
        Map<String, String> expired = new ConcurrentHashMap<>();
        expired.put("13800000000", SSID);
        server.state.put("callsdk.expired", expired);
        USDKSSIDUtil.saveCallerPhone(app, "13800000000");
        USDKUserManager.getInstance().setLoginMode(USDKUserManager.USDKLoginMode.Default);
        linkToTheCallServer();

        @SuppressWarnings("unchecked")
        Map<String, String> sessions = (Map<String, String>) server.state.get("callsdk.sessions");
        Intent[] reconnect = new Intent[1];
        waitFor(() -> {
            for (Intent started; reconnect[0] == null && (started = shadowOf(app).getNextStartedService()) != null; ) {
                if ("action.com.yx.connection.rerequest".equals(started.getStringExtra("RECONNECT_ACTION_KEY"))) {
                    reconnect[0] = started;
                }
            }
            return reconnect[0] != null;
        });
        assertEquals("action.com.yx.callsdk.connectservice", reconnect[0].getAction());
        assertEquals(sessions.get("13800000000"), USDKSSIDUtil.getSSID(app));
        assertTrue(expired.isEmpty());
    }

    @Test
    public void anUnansweredHeartbeatLeavesItsTimeoutCheckSet() throws Exception {
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            server.state.put("callsdk.csaddr", "127.0.0.1:" + silent.getLocalPort());
            linkToTheCallServer();
            try (Socket link = silent.accept()) {
                // the sign-in's answer, as the link's reader hands it on
                USDKResponseDataPack answer = new USDKResponseDataPack();
                answer.mJsonBodyModel.ResponseBody("{\"result\":0}");
                USDKLoginPacketResponse.Response(app, answer);
                link.setSoTimeout(10_000);
                assertNull(alarmFor(USDKHeartBeatTimeoutReceiver.class));
                heartbeatAlarmRings();

                // the version and the ping arrived, both empty packets (head and body lengths 0)
                byte[] sent = new byte[8];
                new DataInputStream(link.getInputStream()).readFully(sent);
                assertArrayEquals(new byte[8], sent);
                assertNotNull(alarmFor(USDKHeartBeatTimeoutReceiver.class));
            }
        }
    }
}
