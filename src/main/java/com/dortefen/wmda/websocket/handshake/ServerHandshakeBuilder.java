/*
 * Server handshake under construction, adding setters for the HTTP status code and its text.
 */
package com.dortefen.wmda.websocket.handshake;

public interface ServerHandshakeBuilder extends HandshakeBuilder, ServerHandshake {
    void setHttpStatus(short status);

    void setHttpStatusText(String message);
}
