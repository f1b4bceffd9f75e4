package com.solrino.buyerphone.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

import javax.net.ssl.SSLContext;

/**
 * The auction socket of the detail pages (prices, suspensions and deals pushed as they happen): a web socket whose
 * opening, messages, closing and faults reach the page's listener on the main thread. The socket server is reached
 * through the setting {@code app.socket} (a base such as ws://127.0.0.1:PORT, which the socket server stand-in sets):
 * ws(s)://HOST.example/PATH goes to BASE/HOST.example/PATH; unset, the socket goes where its address names.
 */
public class SocketClient extends WebSocketClient {
    public static final String SETTING = "app.socket";

    public interface SocketListener {
        void onOpen();

        void onMessage(String message);

        void onClose();

        void onError(Exception e);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SocketListener listener;

    public SocketClient(Context context, URI serverUri, SocketListener listener) {
        super(address(serverUri));
        this.listener = listener;
    }

    static URI address(URI uri) {
        String base = System.getProperty(SETTING);
        if (base == null || uri.getHost() == null || !uri.getHost().endsWith(".example")) {
            return uri;
        }
        String path = uri.getRawPath() == null ? "" : uri.getRawPath();
        return URI.create(base + "/" + uri.getHost() + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
    }

    /** For a wss address: the socket goes over TLS. */
    public void initSsl() throws Exception {
        setSocketFactory(SSLContext.getDefault().getSocketFactory());
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        mainHandler.post(listener::onOpen);
    }

    @Override
    public void onMessage(String message) {
        mainHandler.post(() -> listener.onMessage(message));
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        mainHandler.post(listener::onClose);
    }

    @Override
    public void onError(Exception e) {
        mainHandler.post(() -> listener.onError(e));
    }
}
