package com.dortefen.android.library.cache.client;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * Files of a cache folder, each a header of key-value pairs (as {@link car.wuba.saas.hybrid.utils.ExtraDiskCache}
 * writes it) before its content.
 */
public class ExtraDiskCache extends car.wuba.saas.hybrid.utils.ExtraDiskCache {

    private final File directory;

    public ExtraDiskCache(File directory) {
        super(directory);
        this.directory = directory;
    }

    /** Writes header and content as fileName; false (and no file) when anything fails. */
    public boolean save(String fileName, Map<String, String> header, InputStream content) {
        File file = new File(directory, fileName);
        directory.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            if (!writeHeader(out, header)) {
                throw new IOException("header not written");
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = content.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    /** The header of fileName, or null when it has none or is missing. */
    public Map<String, String> getInfo(String fileName) {
        File file = new File(directory, fileName);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return readHeader(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The content of fileName, its header skipped, or null when missing. */
    public InputStream getContentStream(String fileName) {
        File file = new File(directory, fileName);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            readHeader(in);
            return in;
        } catch (IOException e) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }
}
