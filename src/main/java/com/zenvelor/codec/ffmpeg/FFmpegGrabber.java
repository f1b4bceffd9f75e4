/*
 * Wraps a native media reader whose state lives behind the native methods. The constructor
 * allocates native state for a file path. Callers such as FFmpegClip then set sample rate and
 * channels, call start, call grabFrame with a Frame until it returns false, and finish with stop
 * and release. The IGrabber overloads taking BaseFrame accept only Frame and turn FFmpegException
 * into a printed stack trace and a false result, so end of stream and failure look the same to
 * callers. EntityGenerator builds an instance from a path for EntityGeneratorProtocol.
 */
package com.zenvelor.codec.ffmpeg;

import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.IGrabber;
import com.zenvelor.core.recorder.BaseFrame;

import java.io.File;

public class FFmpegGrabber implements IGrabber {

    /**
     * -1 means no native allocation; Java code here only ever assigns -1, so any other value is
     * set outside these Java methods.
     */
    private int     nativeId         = -1;
    /**
     * Path exactly as passed to the constructor, returned by getFilePath.
     */
    private String  mFilePath        = "";
    // Constants
    public static final String NAME = "FFmpegGrabber";
    public static final int RAW         = 0;
    public static final int COLOR_BGR   = 1;
    public static final int COLOR_RGBA  = 2;
    public static final int GRAY        = 3;

    private native boolean nativeAllocate(String filePath);

    private native boolean nativeDeallocate();

    /**
     * Reached only through grabFrame(BaseFrame, boolean, boolean), which supplies the store flags.
     */
    private native boolean grabFrame1(Frame frame, boolean storeImage, boolean storeSamples) throws FFmpegException;

    public native boolean grabFrame(Frame frame) throws FFmpegException;

    @Override
    public native void start() throws FFmpegException;

    @Override
    public native void stop();

    @Override
    public native void restart() throws FFmpegException;

    /*
     * Methods
     */

    @Override
    public native void flush() throws FFmpegException;

    @Override
    public native boolean hasVideoStream();

    @Override
    public native boolean hasAudioStream();

    @Override
    public native double getFrameRate();

    @Override
    public native void setFrameRate(double frameRate);

    @Override
    public native int getImageWidth();

    @Override
    public native void setImageWidth(int imageWidth);

    @Override
    public native int getImageHeight();

    @Override
    public native void setImageHeight(int imageHeight);

    @Override
    public native int getImageMode();

    @Override
    public native void setImageMode(int mode);

    @Override
    public native int getAudioChannels();

    @Override
    public native void setAudioChannels(int channels);

    @Override
    public native int getSampleRate();

    @Override
    public native void setSampleRate(int sampleRate);

    @Override
    public native int getSampleFormat();

    @Override
    public native void setSampleFormat(int sampleFormat);

    @Override
    public native long getTimestamp();

    @Override
    public native void setTimestamp(long timestamp) throws FFmpegException;

    public native String getFormat();

    public native void setFormat(String format);

    public native int getFrameNumber();

    public native void setFrameNumber(int frameNumber);

    public native String getVideoRotate();

    public native int getTimeout();

    public native void setTimeout(int timeout);

    public native int getPixelFormat();

    public native void setPixelFormat(int pixelFormat);

    public native int getVideoCodec();

    public native int getAudioCodec();

    public native void setClipOffset(int startX,int startY);

    public native void grabEnable(boolean videoEnable,boolean audioEnable);

    public native boolean isDeinterlace();

    public native void setDeinterlace(boolean deinterlace);

    public native int getLengthInFrames();

    public native int getNumBuffers();

    public native void setNumBuffers(int numBuffers);

    public native int getBitsPerPixel();

    public native void setBitsPerPixel(int bitsPerPixel);

    @Override
    public native int getOrientation();

    @Override
    public native void setOrientation(int orientation);

    public native long getSensorPattern();

    public native void setSensorPattern(long sensorPattern);

    public native long getLengthInTime();

    public native long getAudioDuration();

    public native long getAudioStartTime();

    @Override
    public native void setAudioTimestamp(long timestamp) throws FFmpegException;

    public native double getGamma();

    public native void setGamma(double gamma);

    public native void setSquareSize(int squareSize);

    public native int getSquareSize();

    public native void setTriggerMode(boolean triggerMode);

    public native boolean isTriggerMode();

    public native void setHWRatio(boolean hwRatio);

    public native void setMirror(boolean mirror);

    public native void trigger();

    /**
     * Allocates native state right away, before any settings; FFmpegClip applies sample rate and
     * channels after construction and before start.
     */
    public FFmpegGrabber(String filePath) {
        super();
        this.mFilePath = filePath;
        nativeAllocate(mFilePath);
    }

    /**
     * Delegates with the absolute path, so getFilePath returns an absolute path for grabbers built
     * from a File.
     */
    public FFmpegGrabber(File file) {
        this(file.getAbsolutePath());
    }

    /**
     * Shares the instance monitor with hasNativeAllocation; it deallocates natively, then marks
     * nativeId as -1.
     */
    private        synchronized void releaseNativeAllocation() {
        nativeDeallocate();
        nativeId = -1;
    }

    public native void nativeRelease();

    public        synchronized boolean hasNativeAllocation() {
        return nativeId != -1;
    }

    public static FFmpegGrabber createDefault(String filePath) {
        return new FFmpegGrabber(filePath);
    }

    /**
     * Always calls nativeRelease, then deallocates only while nativeId is not -1, so a second
     * release skips nativeDeallocate but still reaches nativeRelease.
     */
    @Override
    public void release() {
        nativeRelease();
        if (hasNativeAllocation()) {
            releaseNativeAllocation();
        }
    }

    /**
     * Returns false without grabbing when frame is not a Frame, including null, since instanceof
     * is false for null.
     */
    @Override
    public boolean grabFrame(BaseFrame frame, boolean storeImage, boolean storeSamples) {
        if (frame instanceof Frame) {
            try {
                return grabFrame1((Frame) frame, storeImage, storeSamples);
            } catch (FFmpegException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void setGrabEnable(boolean videoEnable, boolean audioEnable) {
        grabEnable(videoEnable, audioEnable);
    }

    /**
     * Same routing as the three-argument overload, but through the native grabFrame(Frame) with no
     * store flags.
     */
    @Override
    public boolean grabFrame(BaseFrame frame) {
        if (frame instanceof Frame) {
            try {
                return grabFrame((Frame) frame);
            } catch (FFmpegException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public String getFilePath() {
        return this.mFilePath;
    }

    // ----------------------------------Load Library--------------------------------------
    static {
        // Runs at class initialization, so Frame.loadLibrary is called before any native method of
        // this class is invoked.
        Frame.loadLibrary();
    }

    /**
     * generateEntity expects params[0] to be the file path String; a non-String throws
     * ClassCastException and an empty array throws ArrayIndexOutOfBoundsException.
     * invokeStaticMethod returns null for every method name.
     */
    public static class EntityGenerator implements EntityGeneratorProtocol.EntityGenerator {
        @Override
        public <ENTITY> ENTITY generateEntity(Object[] params) throws Exception {
            return (ENTITY) (new FFmpegGrabber((String) params[0]));
        }

        @Override
        public <RESULT> RESULT invokeStaticMethod(String methodName, Object[] params) throws Exception {
            return null;
        }
    }

}
