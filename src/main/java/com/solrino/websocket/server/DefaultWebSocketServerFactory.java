package com.solrino.websocket.server;

import com.solrino.websocket.WebSocketAdapter;
import com.solrino.websocket.WebSocketImpl;
import com.solrino.websocket.drafts.Draft;

import java.net.Socket;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;

/**
 * The <tt>DefaultWebSocketServerFactory</tt> is used for regular none secure connections.
 * A subclass may overwrite the methods to achieve a custom WebSocketServer implementation.
 */
public class DefaultWebSocketServerFactory implements WebSocketServer.WebSocketServerFactory {

    /**
     * The socket is not used here; a subclass overriding this may use it.
     */
    @Override
    public WebSocketImpl createWebSocket(WebSocketAdapter a, Draft d, Socket s) {
        return new WebSocketImpl(a, d);
    }

    @Override
    public WebSocketImpl createWebSocket(WebSocketAdapter a, List<Draft> d, Socket s) {
        return new WebSocketImpl(a, d);
    }

    @Override
    public SocketChannel wrapChannel(SocketChannel channel, SelectionKey key) {
        // No wrapping: the raw channel is read and written directly, so traffic is not encrypted.
        return channel;
    }
}
