/*
 * Callback contract through which a WebSocket connection reports to its owner, covering handshake
 * hooks and events for opening, text and binary messages, frames sent and received, pings, errors
 * and closing. Every method takes the WebSocket it concerns, so one listener can serve many
 * connections at once.
 */
package com.dortefen.wmda.websocket;

import com.dortefen.wmda.network.websocket.draft.Draft2;
import com.dortefen.wmda.network.websocket.exceptions.InvalidDataException2;
import com.dortefen.wmda.websocket.frame.FrameData;
import com.dortefen.wmda.websocket.handshake.HandshakeData;
import com.dortefen.wmda.websocket.handshake.HandshakeRequest;
import com.dortefen.wmda.websocket.handshake.ServerHandshake;
import com.dortefen.wmda.websocket.handshake.ServerHandshakeBuilder;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

public interface WebSocketListener {
    /**
     * The listener returns a builder for the server's reply; this hook, onClientHandshake,
     * onHandshakeResponse and getResourceDescriptor can all throw InvalidDataException2, the one
     * checked exception this interface declares.
     */
    public ServerHandshakeBuilder onServerHandshake( WebSocket conn, Draft2 draft, HandshakeRequest request ) throws InvalidDataException2;

    public void onOpen( WebSocket conn );

    public void onClose( WebSocket conn, int code, String reason );

    /**
     * Same as onClose plus a remote flag; onCloseInitiated carries that flag as well.
     */
    public void onCloseDetailed( WebSocket conn, int code, String reason, boolean remote );

    public void onFrameReceived( WebSocket conn, FrameData frame );

    public void onClientHandshake( WebSocket conn, HandshakeRequest request ) throws InvalidDataException2;

    public void onHandshakeResponse( WebSocket conn, HandshakeRequest request, ServerHandshake response ) throws InvalidDataException2;

    public void onHandshakeReceived( WebSocket conn, HandshakeData handshake );

    public void onError( WebSocket conn, Exception ex );

    public void onMessage( WebSocket conn, String message );

    public void onBinaryMessage( WebSocket conn, ByteBuffer bytes );

    public InetSocketAddress getRemoteSocketAddress( WebSocket conn );

    public void onCloseInitiated( WebSocket conn, int code, String reason, boolean remote );

    public void onFrameSent( WebSocket conn, FrameData frame );

    public String getResourceDescriptor( WebSocket conn ) throws InvalidDataException2;

    public void onPingFrame( WebSocket conn, FrameData f );
}
