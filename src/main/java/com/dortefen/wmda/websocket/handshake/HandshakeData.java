/*
 * Read-only view of a handshake: header lookup by name, iteration over header names, and the raw
 * content bytes.
 */
package com.dortefen.wmda.websocket.handshake;

import java.util.Iterator;

public interface HandshakeData {
    public boolean hasHeader(String name);

    public String getFieldValue(String name);

    public Iterator<String> iterateHeaderNames();

    public byte[] getContent();
}
