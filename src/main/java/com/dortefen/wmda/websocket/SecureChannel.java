/*
 * Extends ByteChannel with the state an encrypting channel exposes: handshake completion, closing
 * status, an encrypted read path, and flushPending, which may throw IOException.
 */
package com.dortefen.wmda.websocket;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

import javax.net.ssl.SSLException;

public interface SecureChannel extends ByteChannel {
	public boolean isHandshakeComplete();

	int readEncrypted( ByteBuffer dst ) throws SSLException;

	public void flushPending() throws IOException;

	public boolean isClosing();
}
