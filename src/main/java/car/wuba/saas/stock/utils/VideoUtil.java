/*
 * Gets a preview bitmap from a remote or local video and computes a hex SHA-1 of a file. Each
 * helper catches its own exceptions, logs or prints them, and returns null instead of throwing, so
 * callers must null-check the result.
 */
package car.wuba.saas.stock.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.util.Log;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class VideoUtil {

    public static Bitmap getNetVideoFirstImage(String url) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            // Uses the overload that takes request headers and passes an empty map, so no extra
            // headers go with the request.
            mmr.setDataSource(url,new HashMap<String, String>());
            return mmr.getFrameAtTime(0,1);
        } catch (Exception e) {
            Log.e("VideoUtil", "getNetVideoFirstImage method is exception:", e);
        } finally {
            // Release runs on both paths so the native retriever is freed even when extraction
            // fails. Its own failure is swallowed so it cannot replace the returned bitmap.
            try {
                mmr.release(); // throws IOException since API 29
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static Bitmap getLocalVideoFirstImage(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            return ThumbnailUtils.createVideoThumbnail(path,1);
        } catch (Exception e) {
            Log.e("VideoUtil", "getNetVideoFirstImage method is exception:", e);
        } finally {
            try {
                mmr.release(); // throws IOException since API 29
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static String sha1(File file) {
        BufferedSource buffer = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] buf = new byte[1024*16];
            int len;
            // Reads the file in 16 KiB chunks, so large videos are hashed without loading the
            // whole file into memory.
            buffer = Okio.buffer(Okio.source(file));
            while((len = buffer.read(buf)) != -1) {
                messageDigest.update(buf, 0, len);
            }
            buffer.close();
            // The 20-byte digest becomes a 40-character lowercase hex string.
            return ByteString.of(messageDigest.digest()).hex();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(buffer != null) {
                try {
                    buffer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
