package com.dortefen.wplayer.misc;

import java.io.IOException;

/**
 * Media bytes handed to the player from memory or another source than a path.
 */
public interface IMediaDataSource {

    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
