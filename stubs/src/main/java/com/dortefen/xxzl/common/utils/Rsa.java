package com.dortefen.xxzl.common.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Kolkie engine's decrypter of its encrypted H5 workspace index. The project
 * hides those files from a reader, so no decoder is written: decrypt always fails, and the
 * engine treats the workspace as not found.
 */
public class Rsa {
    public static String decrypt(InputStream in) throws IOException {
        throw new IOException("encrypted workspace: no decrypter here");
    }
}
