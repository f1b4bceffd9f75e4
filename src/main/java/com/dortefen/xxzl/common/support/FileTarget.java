package com.dortefen.xxzl.common.support;

import com.dortefen.xxzl.common.net.core.ResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Writes a response body to a file (its folders made as needed); the task's result is the file.
 */
public class FileTarget extends ResponseHandler {
    private final File file;

    public FileTarget(String path) {
        this.file = new File(path);
    }

    @Override
    public Object handle(InputStream in) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
        return file;
    }
}
