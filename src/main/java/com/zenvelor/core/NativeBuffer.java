/*
 * Gives Java access to native memory blocks. The static initializer loads the native library and
 * only logs a failure; a buffer from allocateNativeBuffer is later handed back to
 * freeNativeBuffer.
 */
package com.zenvelor.core;

import android.util.Log;

public class NativeBuffer {
    static {
        loadLibrary();
    }

    public static void loadLibrary() {
        try {
            System.loadLibrary("wb_nativebuffer");
        } catch (UnsatisfiedLinkError e){
            Log.d(NativeBuffer.class.getSimpleName(), "load nativebuffer library failed");
            Log.d(NativeBuffer.class.getSimpleName(), "" + e.getMessage());
        }
    }

    public static native Object allocateNativeBuffer(long size);
    public static native void freeNativeBuffer(Object buffer);

}
