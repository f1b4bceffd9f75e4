/*
 * Wraps a media frame whose audio samples, YUV bytes and timestamps live in native memory reached
 * through native methods. Constructing a Frame allocates that memory, and release frees it.
 * copyYUVData and gatherFromGL also record the frame's size, pixel type and rotation on the Java
 * side, so toBitmap can later pick between a texture read-back and a YUV conversion. The static
 * initializer loads the native libraries when the class is first used. EntityGenerator builds
 * frames for the generic entity protocol.
 */
package com.zenvelor.codec.ffmpeg;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;

import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.core.util.BitmapUtils;
import com.zenvelor.core.util.OpenGlUtils;
import com.zenvelor.ffmpegloader.FFmpegLoader;
import com.zenvelor.yuv.YUVLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;

public class Frame extends BaseFrame {
    public static final String NAME = "Frame";
    // 指向Native侧数据的地址
    private int nativeId = -1;
    /**
     * width, height, pixType and degree are set by copyYUVData and gatherFromGL and read by
     * toBitmap; before either call pixType is 0.
     */
    private int width;
    private int height;
    private int pixType;
    private int degree;
    private boolean isFront;
    private int colorFormat;
    /**
     * Held only in Java, apart from the native timestamp behind getTimeStamp and setTimeStamp.
     */
    private long mAbsoluteTimestamp = 0;

    public Frame() {
        nativeAllocate();
    }

    /**
     * Allocates native memory from another frame instead of a fresh block; EntityGenerator uses
     * this when its first parameter is a Frame.
     */
    public Frame(Frame other) {
        nativeCopyAllocate(other);
    }

    /**
     * Synchronized together with hasNativeAllocation so the check and the reset to -1 happen as
     * one step, and a second release does nothing.
     */
    public synchronized void releaseNativeAllocation() {
        if (hasNativeAllocation()) {
            nativeDeallocate();
            nativeId = -1;
        }
    }

    public synchronized boolean hasNativeAllocation() {
        return nativeId != -1;
    }

    @Override
    public native short[] getSampleData();
    @Override
    public native byte[] getYUVData();
    @Override
    public native int toTexture(int texture);

    @Override
    public native int getSampleSize();
    @Override
    public native long getTimeStamp();
    @Override
    public native void setTimeStamp(long timeStamp);
    public native void setStartTimeStamp(long startTimeStamp);

    @Override
    public native boolean hasAudioFrame();
    @Override
    public native boolean hasVideoFrame();
    public native void gatherFromGl(int textureId, int gl_width, int gl_height) throws FFmpegException;

    public native void nativeCopyYUVData(byte[] data,
                                         int width,
                                         int height,
                                         int pixType,
                                         int degree,
                                         boolean isFront) throws FFmpegException;

    /**
     * The metadata is stored before the native copy, so if nativeCopyYUVData throws, the fields
     * already describe the new frame.
     */
    @Override
    public void copyYUVData(byte[] yuvData,
                            int width,
                            int height,
                            int pixType,
                            int degree,
                            boolean isFront) throws Exception{
        this.width = width;
        this.height = height;
        this.pixType = pixType;
        this.degree = degree;
        this.isFront = isFront;
        nativeCopyYUVData(yuvData, width, height, pixType, degree, isFront);
    }

    public native void fromNioBufferSamples(Buffer[] samples, int audioChannels, int sampleRate);

    @Override
    public void setAbsoluteTimeStamp(long value){
        mAbsoluteTimestamp = value;
    }

    @Override
    public long getAbsoluteTimeStamp(){
        return mAbsoluteTimestamp;
    }
    public native void copyFromFrame(Frame otherFrame, boolean copyData);

    @Override
    public native void fromTexture(int textureId);

    @Override
    public native byte[] copyDataToParam(byte[] dstDataParam);

    @Override
    public native void copySampleDataToParam(short[] dataParam);

    public native byte[] getByteSampleData();

    public native void setMusicAtteFactor(float factor);
    public native void setSampleToZero();

    @Override
    public void release() {
        releaseNativeAllocation();
    }

    /**
     * Returns null for any pixType other than 28 or 26, including a frame never filled by
     * copyYUVData or gatherFromGL.
     */
    @Override
    public Bitmap toBitmap(int width, int height) {
        Bitmap resultBitmap = null;
        // 28: 从GL纹理采集的帧; 26: YUV数据帧
        if(pixType == 28){
            int texture = toTexture(-1);
            resultBitmap = OpenGlUtils.saveTexture1(texture, width, height);
            // The temporary texture from toTexture is deleted after read-back so each call does
            // not leave a GL texture behind; this needs a current GL context.
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        }else if(pixType == 26){
            int dst_width = width;
            int dst_height = height;
            // For a quarter-turn rotation the target size is swapped, so a 720x1280 request with
            // degree 90 becomes a 1280x720 target.
            if(degree == 90 || degree == 270){
                dst_width = height;
                dst_height = width;
            }
            resultBitmap = BitmapUtils.dataToBitmap(getYUVData(), this.width, this.height, degree, dst_width, dst_height);
        }
        return resultBitmap;
    }

    @Override
    public void gatherFromGL(int textureId, int gl_width, int gl_height) throws FFmpegException {
        this.width = gl_width;
        this.height = gl_height;
        // Setting pixType to 28 with degree 0 sends toBitmap down the texture path with no
        // rotation.
        this.pixType = 28;
        this.degree = 0;
        gatherFromGl(textureId, gl_width, gl_height);
    }

    @Override
    public void copyFrame(BaseFrame srcFrame, boolean copyData) {
        // Passing any BaseFrame that is not a Frame throws ClassCastException.
        copyFromFrame((Frame)srcFrame, copyData);
    }

    private native boolean nativeAllocate();

    private native boolean nativeCopyAllocate(Frame other);

    private native boolean nativeDeallocate();

    /**********************************************************************************************
     *
     * load library
     */

    static {
        loadLibrary();
    }

    public static void loadLibrary() {
        try {
            // All three loads share one try, so a failure in an earlier loader skips the later
            // ones; the error is only logged, and later native calls on this class would fail with
            // UnsatisfiedLinkError.
            FFmpegLoader.loadLibrariesOnce();
            YUVLoader.loadLibrariesOnce();
            System.loadLibrary("engine");
        } catch (UnsatisfiedLinkError e){
            Log.d(NAME, "load all library failed");
            Log.d(NAME, "" + e.getMessage());
        }
    }

    /**
     * The ABI is only logged, taken from CPU_ABI below API 21 and from the first SUPPORTED_ABIS
     * entry otherwise; the library loads only if the asset copy into the files directory succeeds.
     */
    public static void loadLibrary(Context context, String soname) {

        if (Build.VERSION.SDK_INT < 21) {
            Log.d("ABI_LESS_21", Build.CPU_ABI);
        } else {
            Log.d("ABI_MORE_21", Build.SUPPORTED_ABIS[0]);
        }
        File own_lib = new File(context.getFilesDir(), soname);
        //从assets拷贝so包到该目录后加载
        if (copyFileFromAssets(context, soname, own_lib.getAbsolutePath())) {
            System.load(own_lib.getAbsolutePath());
        }
    }

    /**
     * Copies asset s to path s1 in 1024-byte chunks, overwriting any existing file; on
     * IOException, such as a missing asset, it returns false and may leave a partial file.
     */
    public static boolean copyFileFromAssets(Context context, String s, String s1) {
        try (InputStream is = context.getAssets().open(s)) {
            File distfile = new File(s1);
            distfile.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(distfile)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = is.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(NAME, "[copyFileFromAssets] IOException " + e.toString());
            return false;
        }
        return true;
    }

    /**
     * invokeStaticMethod returns null for every name, so only generateEntity does work here.
     */
    public static class EntityGenerator implements EntityGeneratorProtocol.EntityGenerator {
        @Override
        public <ENTITY> ENTITY generateEntity(Object[] params) throws Exception {
            if (params != null && params.length >= 1 && params[0] instanceof Frame) {
                return (ENTITY) new Frame((Frame)params[0]);
            } else {
                return (ENTITY) new Frame();
            }
        }

        @Override
        public <RESULT> RESULT invokeStaticMethod(String functName, Object[] params) throws Exception {
            return null;
        }
    }
}
