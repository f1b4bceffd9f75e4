/*
 * Handshake data from a server, adding the HTTP status message text.
 */
package com.dortefen.wmda.websocket.handshake;

public interface ServerHandshake extends HandshakeData {
    String getHttpStatusMessage();
}
