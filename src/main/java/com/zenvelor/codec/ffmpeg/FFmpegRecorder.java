/*
 * Wraps a native encoder and muxer behind BaseRecorder. A constructor allocates native state for
 * the output file, size and channel count. Settings then go to native setters, start opens
 * recording, recordFrame and the sample and image methods feed data, and stop followed by release
 * finishes. The ten-argument constructor keeps its settings in Java fields that only initialize
 * pushes to the native side, while the four-argument one leaves those fields at 0. startRecording
 * on failure, stopRecording and finalize each reach release.
 */
package com.zenvelor.codec.ffmpeg;

import android.graphics.Bitmap;
import android.util.Log;

import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.core.recorder.BaseRecorder;

import java.nio.Buffer;
import java.nio.ShortBuffer;

/**********
 * 视频合成类、音频合成类、视音频合成类。
 ***************/
public class FFmpegRecorder extends BaseRecorder {

    /**
     * -1 means no native allocation; Java code here only ever assigns -1.
     */
    private int                      nativeId         = -1;
    // Constants
    public final static String NAME = "FFmpegRecorder";

    // Method
    private native boolean nativeAllocate(String filename, int width,
                                          int height, int audioChannels);

    private native boolean nativeDeallocate();

    // Records a YUV frame using the default native pixel format id 26
    private        boolean recordYUVFrame(byte[] dataBuff, int width, int height) throws FFmpegException {
        return recordYUVFrame(dataBuff, width, height, 26);
    }

    private native boolean recordYUVFrame(byte[] dataBuff, int width,
                                          int height, int pixelFormat) throws FFmpegException;

    public native void start() throws FFmpegException;

    public native void stop() throws FFmpegException;

    private native boolean recordSamples(Buffer[] samples) throws FFmpegException;

    private native void recordFrame(Frame frame) throws FFmpegException;

    /**
     * Prints and swallows FFmpegException, so callers such as FFmpegClip keep recording after a
     * failed frame with no signal.
     */
    public void recordFrameNoException(Frame frame) {
        try {
            recordFrame(frame);
        } catch (FFmpegException e) {
            e.printStackTrace();
        }
    }

    private native boolean recordNioBufferSamples(Buffer[] samples,
                                                  int sampleSize, int pts) throws FFmpegException;

    /**
     * Copies the Java fields into the native setters; after the four-argument constructor they are
     * all 0. videoQuality is an int, widened to the double that setVideoQuality takes, and sample
     * format is not set here.
     */
    @Override
    public void initialize() {
        setFrameRate(frameRate);
        setVideoBitrate(videoBitrate);
        setVideoQuality(videoQuality);
        setVideoCodec(videoCodec);
        setAudioChannels(audioChannels);
        setAudioCodec(audioCodec);
        setSampleRate(sampleAudioRateInHz);
    }

    /**
     * On failure release runs before IllegalStateException is thrown with the FFmpegException
     * attached as its cause.
     */
    @Override
    public void startRecording() {
        try {
            start();
        } catch (FFmpegException e) {
            e.printStackTrace();
            release();
            throw new IllegalStateException("FFmpegRecorder start failed", e);
        }
    }

    /**
     * release runs even when stop throws.
     */
    @Override
    public void stopRecording() {
        try {
            stop();
        } catch (FFmpegException e) {
            e.printStackTrace();
        }
        release();
    }

    /**
     * Bridges BaseRecorder's timestamp naming to the native setTimestamp and getTimestamp.
     */
    @Override
    public void setTimeStamp(long timeStamp) {
        setTimestamp(timeStamp);
    }

    @Override
    public long getTimeStamp() {
        return getTimestamp();
    }

    /**
     * Casts to Frame, so any other BaseFrame throws ClassCastException.
     */
    @Override
    public void recordVideoFrame(BaseFrame frame) {
        recordFrameNoException((Frame) frame);
    }

    /**
     * The wrapped buffer always starts at audioData index 0 and spans sizeInBytes shorts: with
     * sizeInBytes 1024 its limit is 1024 and the last argument passed is 2048. Exceptions are
     * printed, and the buffer is cleared afterwards either way.
     */
    @Override
    public void recordAudioSample(short[] audioData, int offsetInBytes,
                                  int sizeInBytes) {
        ShortBuffer sData = ShortBuffer.wrap(audioData, 0, sizeInBytes);
        try {
            recordNioBufferMonoSamples(sData, offsetInBytes,
                    sData.limit() * 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((Buffer) sData).clear();
    }

    /*
     * Methods
     */

    public native void flush() throws FFmpegException;

    public native boolean recordImage(IplImage image) throws FFmpegException;

    private native boolean recordFormatImage(IplImage image, int pixelFormat)
            throws FFmpegException;

    public native boolean recordBitmap(Bitmap bitmap) throws FFmpegException;

    public native boolean recordNioBufferMonoSamples(Buffer samples,
                                                     int sampleSize, int pts) throws FFmpegException;

    public native int getFrameNumber();

    public native void setFrameNumber(int frameNumber);

    public native boolean isInterleaved();

    public native void setInterleaved(boolean interleaved);

    public native double getFrameRate();

    public native void setFrameRate(double frameRate);

    public native long getTimestamp();

    public native void setTimestamp(long timestamp);

    public native int getVideoBitrate();

    public native void setVideoBitrate(int videoBitrate);

    public native double getVideoQuality();

    public native boolean recordBitmap2(Bitmap bitmap)
            throws FFmpegException;

    public native void setVideoQuality(double videoQuality);

    public native String getAudioOption(String key);

    public native void setAudioOption(String key, String value);

    public native int getAudioCodec();

    public native void setAudioCodec(int audioCodec);

    public native String getFormat();

    public native void setFormat(String format);

    public native String getVideoOption(String key);

    public native void setVideoOption(String key, String value);

    public native int getVideoCodec();

    public native void setVideoCodec(int videoCodec);

    public native long getTimestampVideo();

    public native long getTimestampAudio();

    public native int getAudioChannels();

    public native void setAudioChannels(int audioChannels);

    public native int getAudioBitrate();

    public native void setAudioBitrate(int audioBitrate);

    public native void setSampleRate(int sampleRate);

    public native double getAudioQuality();

    public native void setAudioQuality(double videoQuality);

    public native String addAudio(String srcFileMute, String srcFileAudio);

    public native void setAudioMixMode(int audioMixMode);

    public native int mixAudio(Frame frame, Frame mfr);

    public native void mixAudios(Frame frame, Frame[] mfr);

    public native int getSampleRate();

    public native int getImageWidth();

    public native void setImageWidth(int imageWidth);

    public native int getImageHeight();

    public native void setImageHeight(int imageHeight);

    public native int getSampleFormat();

    public native void setSampleFormat(int sampleFormat);

    public native int getPixelFormat();

    public native void setPixelFormat(int pixelFormat);

    public native void setMusicMixVolumeRate(double rate1, double rate2);

    public native void setMusicMixGrabber(FFmpegGrabber grabber);

    public native void setSilence(boolean mIsSilence);

    public native void setRotate(String newRotate);

    public native void setSourceHasAudioStream(boolean hasAudio);

    public native void setTimeTotal(long timeTotal);

    public native void setLogoStartFlag(boolean state);

    // ----------------------------------Load Library--------------------------------------
    static {
        // Runs at class initialization, so Frame.loadLibrary is called before any native method of
        // this class is invoked.
        Frame.loadLibrary();
    }

    /**
     * Fixed value 1, also reachable through EntityGenerator.invokeStaticMethod with the name
     * getSupportAudioType.
     */
    public static int getSupportAudioType() {
        return 1;
    }

    /**
     * generateEntity reads params[2] through params[11] as filename, width, height, audio
     * channels, frame rate, video bitrate, video quality, video codec, audio codec and sample
     * rate; params[0] and params[1] are not read. A null Integer throws NullPointerException on
     * unboxing, and a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public static class EntityGenerator implements EntityGeneratorProtocol.EntityGenerator {
        @Override
        public <ENTITY> ENTITY generateEntity(Object[] params) throws Exception {
            return (ENTITY) (new FFmpegRecorder(
                    (String) params[2], (Integer) params[3],
                    (Integer) params[4], (Integer) params[5],
                    (Integer) params[6], (Integer) params[7],
                    (Integer) params[8], (Integer) params[9],
                    (Integer) params[10], (Integer) params[11]));
        }

        @Override
        public <RESULT> RESULT invokeStaticMethod(String methodName, Object[] params) throws Exception {
            if ("getSupportAudioType".equals(methodName)) {
                // Boxes the result; any other method name returns null.
                return (RESULT)(new Integer(getSupportAudioType()));
            }
            return null;
        }
    }

    public static final int       DEFAULT_FRAME_RATE                          = 24;
    public static final int       AUDIO_MIX_MODE_ALL                          = 0;                                    //All
    public static final int       AUDIO_MIX_MODE_ONLY_MUSIC               = 1;                                              //Music
    public static final int       AUDIO_MIX_MODE_ONLY_OWNER                              = 2;                                              //Owner
    public static final int       AUDIO_MIX_MODE_MUTE                          = 3;                                              //Mute




    /**
     * Set only by the ten-argument constructor and read only by initialize.
     */
    private int videoCodec;
    private int audioCodec;
    private int sampleAudioRateInHz;
    private int videoBitrate;
    private int frameRate;
    private int audioChannels;
    private int videoQuality;

    /**
     * Allocates native state only; the Java setting fields stay 0, so FFmpegClip applies settings
     * through the native setters directly.
     */
    public FFmpegRecorder(String filename, int imageWidth, int imageHeight,
                          int audioChannels) {
        super();
        nativeAllocate(filename, imageWidth, imageHeight, audioChannels);
    }

    /**
     * Allocates native state, then stores the remaining settings in fields without sending them
     * natively; they take effect when initialize runs.
     */
    public FFmpegRecorder(String filename, int imageWidth, int imageHeight,
                          int audioChannels, int frameRate, int videoBitrate, int videoQuality,
                          int videoCode, int audioCode, int sampleAudioRateInHz) {
        super();
        nativeAllocate(filename, imageWidth, imageHeight,
                audioChannels);
        this.audioChannels = audioChannels;
        this.frameRate = frameRate;
        this.videoBitrate = videoBitrate;
        this.videoQuality = videoQuality;
        this.videoCodec = videoCode;
        this.audioCodec = audioCode;
        this.sampleAudioRateInHz = sampleAudioRateInHz;
    }

    /**
     * Always calls nativeRelease, then deallocates only while nativeId is not -1.
     */
    @Override
    public void release() {
        Log.d("NYF", "release===1");
        nativeRelease();
        if (hasNativeAllocation()) {
            Log.d("NYF", "release===2");
            releaseNativeAllocation();
        }
    }

    /**
     * Calls super.finalize first, then release if native allocation remains, covering recorders
     * that were never released.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (hasNativeAllocation()) {
            Log.d("NYF", "release===3");
            release();
        }
    }

    /**
     * Shares the instance monitor with hasNativeAllocation; it marks nativeId as -1 after native
     * deallocation.
     */
    private        synchronized void releaseNativeAllocation() {
        nativeDeallocate();
        nativeId = -1;
    }

    public        synchronized boolean hasNativeAllocation() {
        return nativeId != -1;
    }

    public native void nativeRelease();

}
