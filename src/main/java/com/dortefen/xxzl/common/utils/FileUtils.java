/*
 * Static file helpers that copy an asset tree out to disk, compute a file's MD5 as hex, and move
 * files or directory trees by renaming. exportAssets walks asset directories recursively and hands
 * each leaf to copyFile, and mvFile recurses the same way over source directories. Errors are
 * printed, not thrown, and callers can detect failure only from getMd5's "" or mvFile's false.
 */
package com.dortefen.xxzl.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {
    private static String TAG = "File";

    public static void closeIO(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the whole stream into the file at str in 1 KB chunks; errors are printed and a partly
     * written file is removed, and the output is closed in every case while the input stays open.
     */
    private static void copyFile(InputStream is, String str) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(str);
            byte[] b = new byte[1024];
            while (true) {
                int i = is.read(b);
                if (i == -1) {
                    break;
                }
                os.write(b, 0, i);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
            closeIO(os);
            new File(str).delete();
        } finally {
            closeIO(os);
        }
    }

    /**
     * An asset path with an empty or null listing is treated as a file and copied to `to`.
     * Otherwise `to` is created as a directory and each child is exported under the same name.
     */
    public static void exportAssets(Context context, String path, String to) {
        LogWritter.d(TAG, "exportAssets path-" + path + " to-" + to);
        try {
            String[] assetNames = context.getAssets().list(path);
            if (assetNames == null || assetNames.length == 0) {
                InputStream is = null;
                try {
                    is = context.getAssets().open(path);
                    copyFile(is, to);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        is.close();
                    }
                }
            } else {
                // The target directory must exist before copyFile opens a FileOutputStream inside
                // it.
                new File(to).mkdirs();
                for (String str : assetNames) {
                    // Asset paths always use "/", whatever the platform separator.
                    exportAssets(context, path + "/" + str, to + "/" + str);
                }
            }
        } catch (IOException e2) {
            LogWritter.d(TAG, "exportAssets IOException-" + e2.getMessage());
            LogWritter.d(TAG, "exportAssets IOException-" + e2.getLocalizedMessage());
            e2.printStackTrace();
        }
    }

    /**
     * Streams the file through MD5 in 8 KB blocks and returns lowercase hex.
     */
    public static String getMd5(String path) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            while (true) {
                int read = fis.read(buffer);
                if (read == -1) {
                    break;
                }
                digest.update(buffer, 0, read);
            }
            // Signum 1 keeps the number non-negative. toString(16) drops leading zeros, so a
            // digest starting with byte 0x0a yields "a…" and needs the padding below.
            StringBuilder builder = new StringBuilder(new BigInteger(1, digest.digest()).toString(16));
            // left-pad to the full 32 hex digits
            while (builder.length() < 32) {
                builder.insert(0, "0");
            }
            return builder.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Any failure returns "", which can never equal a 32-digit hash.
        return "";
    }


    public static boolean mv(String src, String dst) {
        return mvFile(new File(src), new File(dst));
    }

    /**
     * A file is renamed after its destination's parent dirs are made and any existing destination
     * is deleted. A directory has each child moved into dst/name, then src is deleted. The
     * directory result is only that delete, which fails if a child was left behind. An empty
     * source directory is deleted without dst being created.
     */
    public static boolean mvFile(File src, File dst) {
        if (!src.exists()) {
            return false;
        }
        if (src.isFile()) {
            dst.getParentFile().mkdirs();
            if (dst.exists()) {
                dst.delete();
            }
            return src.renameTo(dst);
        }
        File[] files = src.listFiles();
        if (files != null) {
            int length = files.length;
            for (int i = 0; i < length; i++) {
                File f = files[i];
                mvFile(f, new File(dst, f.getName()));
            }
        }
        return src.delete();
    }
}
