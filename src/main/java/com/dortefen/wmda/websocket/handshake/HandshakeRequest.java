/*
 * Handshake data sent by a client, adding the requested resource descriptor.
 */
package com.dortefen.wmda.websocket.handshake;

public interface HandshakeRequest extends HandshakeData {
    public String getResourceDescriptor();
}
