package com.zenvelor.videocache;

import com.zenvelor.videocache.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.util.Locale;

/**
 * Checks that the proxy server answers: a GET of its "ping" path must come back "ping ok".
 */
class ProxyPinger {

    private static final String LOG_TAG = "ProxyPinger";
    private static final String PING_REQUEST = "ping";
    private static final String PING_RESPONSE = "ping ok";

    private final String host;
    private final int port;

    ProxyPinger(String host, int port) {
        this.host = Preconditions.checkNotNull(host);
        this.port = port;
    }

    /**
     * Up to maxAttempts pings, the timeout doubling from startTimeout ms each time.
     */
    boolean ping(int maxAttempts, int startTimeout) {
        int timeout = startTimeout;
        for (int attempt = 0; attempt < maxAttempts; attempt++) {
            if (pingOnce(timeout)) {
                return true;
            }
            timeout *= 2;
        }
        Logger.warn(LOG_TAG, "Proxy server is not answering pings after " + maxAttempts + " attempts");
        return false;
    }

    private boolean pingOnce(int timeout) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(String.format(Locale.US, "http://%s:%d/%s", host, port, PING_REQUEST));
            conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            InputStream in = conn.getInputStream();
            byte[] buffer = new byte[PING_RESPONSE.length()];
            int read = 0;
            int n;
            while (read < buffer.length && (n = in.read(buffer, read, buffer.length - read)) != -1) {
                read += n;
            }
            in.close();
            return PING_RESPONSE.equals(new String(buffer, 0, read, "UTF-8"));
        } catch (IOException e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    boolean isPingRequest(String request) {
        return PING_REQUEST.equals(request);
    }

    void respondToPing(Socket socket) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write("HTTP/1.1 200 OK\r\nContent-Length: 7\r\n\r\n".getBytes("UTF-8"));
        out.write(PING_RESPONSE.getBytes("UTF-8"));
        out.flush();
    }
}
