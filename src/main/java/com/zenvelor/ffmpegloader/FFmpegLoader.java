package com.zenvelor.ffmpegloader;

import android.util.Log;

/**
 * Loads the ffmpeg native library once, as YUVLoader does libyuv.
 */
public class FFmpegLoader {
    public static boolean libraryLoaded = false;

    /**
     * A failed load is only logged, and the native calls will then fail.
     */
    public static void loadLibrariesOnce() {
        try {
            synchronized (FFmpegLoader.class) {
                if (!libraryLoaded) {
                    System.loadLibrary("ffmpeg");
                    libraryLoaded = true;
                }
            }
        } catch (UnsatisfiedLinkError ex) {
            Log.d("FFmpegLoader", "load ffmpeg library failed: " + ex.getMessage());
        }
    }
}
