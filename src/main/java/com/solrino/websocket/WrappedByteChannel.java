/*
 * ByteChannel that reports whether extra reads or writes are pending, performs them through
 * readMore into a ByteBuffer and writeMore, and reports blocking mode.
 */
package com.solrino.websocket;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

import javax.net.ssl.SSLException;

public interface WrappedByteChannel extends ByteChannel {
    boolean isNeedRead();

    int readMore( ByteBuffer dst ) throws SSLException;

    boolean isNeedWrite();

    void writeMore() throws IOException;

    boolean isBlocking();
}
