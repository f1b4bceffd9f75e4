/*
 * Read-only handshake view: field lookup by name, body bytes and field iteration.
 */
package com.solrino.websocket.handshake;

import java.util.Iterator;

public interface Handshakedata {

    boolean hasFieldValue( String name );

    String getFieldValue( String name );

    byte[] getContent();

    Iterator<String> iterateHttpFields();
}
