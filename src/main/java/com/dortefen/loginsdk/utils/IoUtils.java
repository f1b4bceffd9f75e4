package com.dortefen.loginsdk.utils;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
    /** Closes the stream if there is one, ignoring a failure. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing more to do with a stream that won't close
        }
    }
}
