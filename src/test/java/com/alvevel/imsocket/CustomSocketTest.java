package com.alvevel.imsocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvevel.protocol.TinkleData;
import com.google.protobuf.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
 * the request's connection id; the main screen's destory stops it.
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
}
