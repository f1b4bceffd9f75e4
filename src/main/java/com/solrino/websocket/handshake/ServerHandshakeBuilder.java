/*
 * Mutable server handshake: header writes plus settable HTTP status and message.
 */
package com.solrino.websocket.handshake;

public interface ServerHandshakeBuilder extends HandshakeBuilder, ServerHandshake {

    void setHttpStatus( short status );

    void setHttpStatusMessage( String message );
}
