/*
 * Declares a media grabber that reads audio and video frames from a file into caller-supplied
 * BaseFrame objects. Stream format, image mode and timestamps can be read or set, setGrabEnable
 * chooses which streams to read, and start, stop, restart, flush and release control its
 * lifecycle.
 */
package com.zenvelor.core;

import com.zenvelor.core.recorder.BaseFrame;

public interface IGrabber {
    void start() throws Exception;

    void stop();

    void restart() throws Exception;

    void flush() throws Exception;

    boolean grabFrame(BaseFrame frame);

    /**
     * The overload adds flags for whether frame data is filled and whether post-processing runs;
     * both overloads return a boolean success result.
     */
    boolean grabFrame(BaseFrame frame, boolean grabData, boolean postProcessing);

    void release();

    int getImageWidth();

    int getImageHeight();

    int getAudioChannels();

    int getSampleRate();

    int getSampleFormat();

    double getFrameRate();

    int getOrientation();

    void setImageWidth(int width);

    void setImageHeight(int height);

    void setAudioChannels(int channels);

    void setSampleRate(int sampleRate);

    void setSampleFormat(int sampleFormat);

    void setFrameRate(double frameRate);

    void setOrientation(int orientation);

    void setTimestamp(long timestamp) throws Exception;

    void setAudioTimestamp(long timestamp) throws Exception;

    long getTimestamp();

    void setGrabEnable(boolean hasAudio, boolean hasVideo);

    int getImageMode();

    void setImageMode(int mode);

    boolean hasAudioStream();

    boolean hasVideoStream();

    String getFilePath();
}
