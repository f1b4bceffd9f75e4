package air.com.wuba.cardealertong.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Files of the app's folders: create, read, write, delete. */
public class FileUtil {

    public static boolean createParentDir(File file) {
        File parent = file.getParentFile();
        return parent == null || parent.exists() || parent.mkdirs();
    }

    public static boolean createNewFileAndParentDir(File file) {
        createParentDir(file);
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /** deletes the file, or the folder with all it holds */
    public static boolean deleteFileDir(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileDir(child);
            }
        }
        return file.delete();
    }

    public static byte[] readFileToBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            InputStreamUtils.closeSilently(in);
        }
    }

    public static String readFileToString(File file) {
        byte[] data = readFileToBytes(file);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public static boolean writeBytesToFile(File file, byte[] data) {
        createNewFileAndParentDir(file);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            InputStreamUtils.closeSilently(out);
        }
    }

    public static boolean writeStringToFile(File file, String data) {
        return writeBytesToFile(file, data.getBytes(StandardCharsets.UTF_8));
    }

    /** the 16-bit little-endian sample at the index */
    public static short getShort(byte[] data, int index) {
        return (short) ((data[index] & 0xff) | (data[index + 1] << 8));
    }

    /** the loudness of the samples on a 0..100 scale */
    public static byte getWaveLevel(short[] data, int length) {
        if (length == 0) {
            return 0;
        }
        long sum = 0;
        for (int i = 0; i < length; i++) {
            sum += Math.abs(data[i]);
        }
        return (byte) Math.min(100, sum / length * 100 / Short.MAX_VALUE);
    }

    /** hex MD5 of the bytes; names uploaded audio and image files by their content */
    public static String getMD5(byte[] data) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(data == null ? new byte[0] : data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String getMD5(File file) {
        return getMD5(readFileToBytes(file));
    }
}
