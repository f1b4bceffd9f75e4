/*
 * Creates a WebSocket on an existing Socket from one Draft or a list of Drafts, through separate
 * factory methods.
 */
package com.solrino.websocket;

import com.solrino.websocket.drafts.Draft;

import java.net.Socket;
import java.util.List;

public interface WebSocketFactory {

    WebSocket createWebSocket_2(WebSocketAdapter adapter, Draft draft, Socket socket);

    WebSocket createWebSocket_3( WebSocketAdapter adapter, List<Draft> drafts, Socket socket );
}
