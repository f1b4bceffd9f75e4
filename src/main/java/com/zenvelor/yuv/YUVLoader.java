/*
 * Loads the native yuv library at most once per process under the class lock. A failed load is
 * only logged and leaves the flag false, so a later call tries again.
 */
package com.zenvelor.yuv;

import android.util.Log;

public class YUVLoader {
    public static boolean libraryLoaded = false;

    public static void loadLibrariesOnce() {
        try {
            synchronized (YUVLoader.class) {
                if (!libraryLoaded) {
                    System.loadLibrary("yuv");
                    libraryLoaded = true;
                }
            }
        } catch (UnsatisfiedLinkError ex) {
            Log.d("YUVLoader", "load yuv library failed: " + ex.getMessage());
        }
    }
}
