package com.alvevel.imsocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alvevel.protocol.TinkleData;
import com.google.protobuf.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import stubs.server.AppServer;

/**
 * The socket thread that SocketHandleService runs: it connects to the data server the setting
 * names, runs the HTTP request the server sends on an HttpSocket and sends the answer back under
 * the request's connection id; the main screen's destory stops it. TinkleLogicManager.init starts
 * the service and listens for network changes: the wifi state a connectivity broadcast tells
 * decides whether the service's thread connects.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomSocketTest {

    private ServerSocket dataServer;

    @Before
    public void setUp() throws Exception {
        dataServer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        dataServer.setSoTimeout(10000);
        System.setProperty(CustomSocket.SERVER_PROPERTY, "127.0.0.1:" + dataServer.getLocalPort());
    }

    @After
    public void tearDown() throws Exception {
        TinkleLogicManager.getInstance().destory();
        System.clearProperty(CustomSocket.SERVER_PROPERTY);
        dataServer.close();
    }

    @Test
    public void runsTheServersRequestAndSendsTheAnswerBack() throws Exception {
        AppServer app = AppServer.start();
        app.reset();
        app.state.put("tunnel.page", "page body");
        app.route("tunnel.example", "/page", (req, s) -> AppServer.Response.text((String) s.state.get("tunnel.page")));
        String port = app.baseUrl().substring(app.baseUrl().lastIndexOf(':') + 1);

        TinkleLogicManager.isRunning = true;
        TinkleLogicManager.IsWifiStatus = true;
        SocketHandleThread.isCallConnect = false;
        new SocketHandleThread().start();

        try (Socket client = dataServer.accept()) {
            client.setSoTimeout(10000);
            byte[] http = ("GET /tunnel.example/page HTTP/1.1\r\nHost: 127.0.0.1:" + port
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1);
            byte[] request = TinkleData.Request.newBuilder().setDType(TinkleData.DATATYPE.NORMALDATA)
                    .setConnId(7).setBeginTime(1L).setInstallId(ByteString.copyFromUtf8("install"))
                    .setSign(ByteString.copyFromUtf8("sign")).setVersion("1")
                    .setData(ByteString.copyFrom(http)).build().toByteArray();
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            out.writeInt(request.length);
            out.write(request);
            out.flush();

            DataInputStream in = new DataInputStream(client.getInputStream());
            StringBuilder answer = new StringBuilder();
            while (!answer.toString().contains("page body")) {
                byte[] packet = new byte[in.readInt()];
                in.readFully(packet);
                TinkleData.Response response = TinkleData.Response.parseFrom(packet);
                assertEquals(7, response.getConnId());
                answer.append(response.getData().toString(StandardCharsets.ISO_8859_1));
            }
            assertTrue(answer.toString().startsWith("HTTP/1.1 200"));
        }
        assertEquals(1, stubs.server.ReceivedRequests.at(app, "tunnel.example/page").size());
    }

    private static void wifi(Application app, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onWifiTheStartedServiceConnectsAndDestoryStopsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SocketHandleThread.isCallConnect = false;
        TinkleLogicManager.getInstance().init(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SocketHandleService.class.getName(), started.getComponent().getClassName());

        wifi(app, false);
        assertFalse(TinkleLogicManager.IsWifiStatus);
        wifi(app, true);
        assertTrue(TinkleLogicManager.IsWifiStatus);

        ServiceController<SocketHandleService> service = Robolectric.buildService(SocketHandleService.class, started)
                .create().startCommand(0, 1);
        try (Socket tunnel = dataServer.accept()) {
            assertTrue(tunnel.isConnected());
            // lets the thread finish the connect and wait in select again, as a running tunnel does
            Thread.sleep(1000);

            TinkleLogicManager.getInstance().destory();
            assertEquals(SocketHandleService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            assertFalse(TinkleLogicManager.isRunning);
            // the system then destroys the stopped service, which wakes its thread to close the socket
            service.destroy();
            for (int i = 0; i < 100 && CustomSocket.instance().getInitStatus(); i++) {
                Thread.sleep(50);
            }
            assertFalse(CustomSocket.instance().getInitStatus());
        }
    }
}
