package com.common.gmacs.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams, readers and the like, ignoring nulls and failures.
 */
public class CloseUtil {

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            close(closeable);
        }
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
