/*
 * Stitches video clips into one output file. Besides the native variants, two Java versions build
 * an FFmpegRecorder from RecorderConfig.createH264Config(). For each input file that exists, they
 * open an FFmpegGrabber, pull frames until grabFrame returns false, shift each timestamp so the
 * clip starts at zero, and record it. After each clip the recorder's timestamp becomes the next
 * frame's start time stamp, and that clip's frame and grabber are released before the next file
 * opens. On any exception releaseQuietly frees what is still open and the method returns -1;
 * success returns 0.
 */
package com.zenvelor.codec.ffmpeg;

import com.zenvelor.core.struct.RecorderConfig;

import java.io.File;

public class FFmpegClip {
    public static final String TAG                                           = "FFmpegClip";

    public static native int      stitchVideos(String[] inputFileName, String dstFilePath);

    public static native int      stitchVideos2(String[] inputFileName, long[] timelines, String dstFilePath);

    /**
     * Keeps only the part of the idx-th existing input that lies between startTimes[idx] and
     * endTimes[idx], in the units of frame.getTimeStamp().
     */
    public static         int      stitchVideos3(String[] inputFileNames, long startTimes[], long endTimes[],
                                                 String dstFilePath) {
        System.currentTimeMillis();
        // Stays 1 unless every step through recorder.release() completes, so a caught exception
        // yields -1.
        int result = 1;
        RecorderConfig config = RecorderConfig.createH264Config();
        FFmpegRecorder recorder = new FFmpegRecorder(dstFilePath,
                config.targetWidth, config.targetHeight, config.audioChannels);
        recorder.setFrameRate(config.frameRate);
        recorder.setVideoBitrate(config.videoBitrate);
        recorder.setVideoCodec(config.videoCodec);
        recorder.setAudioCodec(config.audioCodec);
        recorder.setSampleRate(config.sampleAudioRateInHz);
        recorder.setAudioChannels(config.audioChannels);
        recorder.setSampleFormat(config.sampleFormat);
        FFmpegGrabber grabber = null;
        Frame frame = null;
        try {
            recorder.start();
            // idx advances only for files that exist, so the range arrays are indexed by existing
            // clips: with inputs a, missing, c, clip c reads startTimes[1] and endTimes[1].
            int idx = 0;
            long timeBase = 0;
            for (String inputFileName : inputFileNames) {
                File file = new File(inputFileName);
                if (file.exists()) {
                    grabber = new FFmpegGrabber(inputFileName);
                    grabber.setSampleRate(config.sampleAudioRateInHz);
                    grabber.setAudioChannels(config.audioChannels);
                    grabber.start();
                    recorder.setSourceHasAudioStream(grabber.hasAudioStream());
                    long time;
                    frame = new Frame();
                    // For the first clip timeBase is 0; for later clips it is the recorder's
                    // timestamp after the previous clip.
                    frame.setStartTimeStamp(timeBase);
                    long startTime;
                    for (startTime = -1, time = 0l; grabber.grabFrame(frame); time = frame.getTimeStamp()) {
                        time = frame.getTimeStamp();
                        // Only a video frame past the end stops the clip: with endTimes[idx] at
                        // 5000, an audio frame at 5010 is still recorded, and a video frame at
                        // 5040 ends the loop.
                        if (frame.hasVideoFrame() && time > endTimes[idx]) {
                            break;
                        }
                        if (time < startTimes[idx]) {
                            continue;
                        }
                        // Latches the first kept frame's time: with startTimes[idx] at 2000 and
                        // the first kept frame at 2040, frames at 2040 and 2080 are recorded at 0
                        // and 40.
                        if (startTime < 0) {
                            startTime = time;
                        }
                        time = time - startTime;
                        // Clamps frames stamped earlier than the first kept frame to 0 instead of
                        // a negative time.
                        time = Math.max(time, 0);
                        frame.setTimeStamp(time);
                        recorder.recordFrameNoException(frame);
                    }
                    timeBase = recorder.getTimestamp();
                    // Frame and grabber are nulled after release so releaseQuietly does not
                    // release them again if a later clip throws.
                    frame.releaseNativeAllocation();
                    frame = null;
                    grabber.stop();
                    grabber.release();
                    grabber = null;
                    idx++;
                }
            }
            recorder.stop();
            recorder.release();
            result = 0;
        } catch (Exception e) {
            releaseQuietly(recorder, grabber, frame);
        }
        if (result != 0) {
            return -1;
        }
        return 0;
    }

    public static native int      stitchVideos4(String[] inputFileNames, long timelines[], String dstFilePath);

    /**
     * Records every frame of each existing input into a fixed 360x360 output with no range
     * trimming. timelines[idx] only decides muting, and idx counts existing files as in
     * stitchVideos3.
     */
    public static         int      stitchVideos5(String[] inputFileNames, long timelines[], String dstFilePath) {
        System.currentTimeMillis();
        int result = 1;
        RecorderConfig config = RecorderConfig.createH264Config();
        FFmpegRecorder recorder = new FFmpegRecorder(dstFilePath, 360, 360, config.audioChannels);
        recorder.setFrameRate(config.frameRate);
        recorder.setVideoBitrate(config.videoBitrate);
        recorder.setVideoCodec(config.videoCodec);
        recorder.setAudioCodec(config.audioCodec);
        recorder.setSampleRate(config.sampleAudioRateInHz);
        recorder.setAudioChannels(config.audioChannels);
        recorder.setSampleFormat(config.sampleFormat);
        FFmpegGrabber grabber = null;
        Frame frame = null;
        try {
            recorder.start();
            long timeBase = 0;
            long startTimestamp;
            int size = inputFileNames.length;
            int idx = 0;
            for (int i = 0; i < size; i++) {
                String inputFileName = inputFileNames[i];
                File file = new File(inputFileName);
                if (file.exists()) {
                    grabber = new FFmpegGrabber(inputFileName);
                    grabber.setSampleRate(config.sampleAudioRateInHz);
                    grabber.setAudioChannels(config.audioChannels);
                    grabber.start();
                    recorder.setSourceHasAudioStream(grabber.hasAudioStream());
                    long time;
                    startTimestamp = -1;
                    frame = new Frame();
                    frame.setStartTimeStamp(timeBase);
                    for (time = 0l; grabber.grabFrame(frame); time = frame.getTimeStamp()) {
                        time = frame.getTimeStamp();
                        if (frame.hasAudioFrame()) {
                            // A timelines entry of 0 calls setSampleToZero on each audio frame of
                            // that clip; any other value keeps the grabbed samples.
                            if (timelines[idx] == 0) {
                                frame.setSampleToZero();
                            }
                        }
                        // startTimestamp is reset to -1 for each clip, so each clip's first
                        // grabbed frame lands at 0.
                        if (startTimestamp < 0) {
                            startTimestamp = time;
                        }
                        time = time - startTimestamp;
                        time = Math.max(time, 0);
                        frame.setTimeStamp(time);
                        recorder.recordFrameNoException(frame);
                    }
                    timeBase = recorder.getTimestamp();
                    frame.releaseNativeAllocation();
                    frame = null;
                    grabber.stop();
                    grabber.release();
                    grabber = null;
                    idx++;
                }
            }
            recorder.stop();
            recorder.release();
            result = 0;
        } catch (Exception e) {
            releaseQuietly(recorder, grabber, frame);
        }
        if (result != 0) {
            return -1;
        }

        return 0;
    }

    /**
     * Each step has its own try so that one failing step does not skip the rest; the order is
     * frame, then grabber, then recorder.
     */
    private static void releaseQuietly(FFmpegRecorder recorder, FFmpegGrabber grabber, Frame frame) {
        try { if (frame != null) frame.releaseNativeAllocation(); } catch (Exception ignored) { }
        try { if (grabber != null) grabber.stop(); } catch (Exception ignored) { }
        try { if (grabber != null) grabber.release(); } catch (Exception ignored) { }
        try { recorder.stop(); } catch (Exception ignored) { }
        try { recorder.release(); } catch (Exception ignored) { }
    }

    public static native int      shortenVideo(String inputFileName, String dstFilePath, long seconds);

    public static native int      shortenVideo2(String inputFileName, String dstFilePath, String logoPath,
                                                 long remainTime, long mergeTime);

    /**
     * Passes videoPath and a fixed audio file path to the recorder's native addAudio; the returned
     * String is ignored.
     */
    public static void addAudio(FFmpegRecorder recorder, String videoPath) {
        String audioPath = "/storage/emulated/0/Android/data/com.tencent.weishi/m.mp3";
        recorder.addAudio(videoPath, audioPath);
    }

    // ----------------------------------Load Library--------------------------------------
    static {
        // Runs when the class is initialized, so Frame.loadLibrary is called before any native
        // method here can be invoked.
        Frame.loadLibrary();
    }
}
