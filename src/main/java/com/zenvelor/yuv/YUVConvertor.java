/*
 * Exposes native converters between RGB, RGBA, NV21, NV12 and I420 pixel buffers. Each takes the
 * source size plus flip and rotate options and returns a byte array.
 */
package com.zenvelor.yuv;

import com.zenvelor.core.IUnProguard;

public class YUVConvertor implements IUnProguard {
    private static final String TAG = "YUVConvertor";

    static {
        // Loading happens at class initialization, before any native method can run; if the load
        // failed, those calls throw UnsatisfiedLinkError.
        YUVLoader.loadLibrariesOnce();
    }

    public static native void setOutputResolution(int outputWidth, int outputHeight);

    public static native byte[] NV21ToNV12(byte[] src, int srcWidth, int srcHeight, boolean flip, int rotate);

    public static native byte[] NV21ToI420(byte[] src, int srcWidth, int srcHeight, boolean flip, int rotate);

    public static native byte[] RGBAToNV21(byte[] src, int srcWidth, int srcHeight, boolean flip, int rotate);

    public static native byte[] RGBAToNV12(byte[] src, int srcWidth, int srcHeight, boolean flip, int rotate);

    public static native byte[] RGBAToI420(byte[] src, int srcWidth, int srcHeight, boolean flip, int rotate);

    public static native byte[] RGBToI420(byte[] src, int srcWidth, int srcHeight, boolean flip, int rotate);

    public static native byte[] RGBToNV21(byte[] src, int srcWidth, int srcHeight, boolean flip, int rotate);
}
