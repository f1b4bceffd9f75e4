package com.solrino.websocket.server;

import com.solrino.websocket.SSLSocketChannel2;
import com.solrino.websocket.WebSocketAdapter;
import com.solrino.websocket.WebSocketImpl;
import com.solrino.websocket.drafts.Draft;

import java.io.IOException;
import java.net.Socket;
import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

/**
 * The <tt>DefaultSSLWebSocketServerFactory</tt> is used
 * to create secure web socket connections.
 */
public class DefaultSSLWebSocketServerFactory implements WebSocketServer.WebSocketServerFactory {

    protected SSLContext sslcontext;
    protected ExecutorService exec;

    /**
     * Initializes the server factory
     *
     * @param sslContext an initialized SSL context
     * @see SSLContext#init(javax.net.ssl.KeyManager[], javax.net.ssl.TrustManager[], java.security.SecureRandom)
     */
    public DefaultSSLWebSocketServerFactory(SSLContext sslContext) {
        // The default executor is single-threaded, so blocking SSL handshake tasks of all
        // connections run one after another.
        this(sslContext, Executors.newSingleThreadScheduledExecutor());
    }

    /**
     * Initializes the server factory
     *
     * @param sslContext a context containing valid SSL certificates
     * @param exec       an executor for blocking SSL handshakes. A scheduled executor is recommended.
     * @see SSLContext#init(javax.net.ssl.KeyManager[], javax.net.ssl.TrustManager[], java.security.SecureRandom)
     */
    public DefaultSSLWebSocketServerFactory(SSLContext sslContext, ExecutorService exec) {
        // Both are required up front; a null here would otherwise only fail later, inside
        // wrapChannel.
        if (sslContext == null || exec == null)
            throw new IllegalArgumentException();
        this.sslcontext = sslContext;
        this.exec = exec;
    }

    @Override
    public ByteChannel wrapChannel(SocketChannel channel, SelectionKey c) throws IOException {
        SSLEngine e = sslcontext.createSSLEngine();
        // Server mode: this side answers the TLS handshake instead of starting it.
        e.setUseClientMode(false);
        return new SSLSocketChannel2(channel, e, exec, c);
    }

    @Override
    public WebSocketImpl createWebSocket(WebSocketAdapter listener, Draft draft, Socket socket) {
        // The socket argument is not used; every connection gets a fresh WebSocketImpl.
        return new WebSocketImpl(listener, draft);
    }

    @Override
    public WebSocketImpl createWebSocket(WebSocketAdapter a, List<Draft> d, Socket s) {
        return new WebSocketImpl(a, d);
    }
}
