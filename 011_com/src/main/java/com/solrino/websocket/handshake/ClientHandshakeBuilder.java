/*
 * Mutable client handshake: header writes plus a settable resource descriptor.
 */
package com.solrino.websocket.handshake;

public interface ClientHandshakeBuilder extends HandshakeBuilder, ClientHandshake {

    void setResourceDescriptor( String resourcedescriptor );

}
