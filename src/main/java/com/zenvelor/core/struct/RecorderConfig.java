/*
 * Recorder settings: sample-format codes, defaults for size, rate and bitrate, and the capture
 * fallback lists, plus factories that fill in a config. createH264Config sets every field, and
 * createMPEG4Config starts from it and swaps only the video codec. createMPEG4HighConfig starts
 * from that and sets the bitrate again. createRecorderConfig picks between the presets by type
 * code. The private constructor leaves the factories as the only way to get an instance.
 */
package com.zenvelor.core.struct;

public class RecorderConfig {
    /**
     * Each planar code is its packed counterpart plus 5; for example S16 is 1 and S16P is 6.
     */
    public static final int AV_SAMPLE_FMT_NONE = -1;
    /**
     * unsigned 8 bits
     */
    public static final int AV_SAMPLE_FMT_U8 = 0;
    /**
     * signed 16 bits
     */
    public static final int AV_SAMPLE_FMT_S16 = 1;
    /**
     * signed 32 bits
     */
    public static final int AV_SAMPLE_FMT_S32 = 2;
    /**
     * float
     */
    public static final int AV_SAMPLE_FMT_FLT = 3;
    /**
     * double
     */
    public static final int AV_SAMPLE_FMT_DBL = 4;
    /**
     * unsigned 8 bits, planar
     */
    public static final int AV_SAMPLE_FMT_U8P = 5;
    /**
     * signed 16 bits, planar
     */
    public static final int AV_SAMPLE_FMT_S16P = 6;
    /**
     * signed 32 bits, planar
     */
    public static final int AV_SAMPLE_FMT_S32P = 7;
    /**
     * float, planar
     */
    public static final int AV_SAMPLE_FMT_FLTP = 8;
    /**
     * double, planar
     */
    public static final int AV_SAMPLE_FMT_DBLP = 9;

    public static final int CONFIG_TYPE_MPEG4 = 0;
    public static final int CONFIG_TYPE_H264 = 1;

    public static final int LONG_VIDEO_WIDTH = 360;
    public static final int LONG_VIDEO_HEIGHT = 360;

    public static final int DEFAULT_TARGET_VIDEO_WIDTH = 360;
    public static final int DEFAULT_TARGET_VIDEO_HEIGHT = 360;

    public static final int DEFAULT_AUDIO_CHANNELS = 2;
    public static final int DEFAULT_SAMPLE_RATE = 44100;
    public static final int VIDEO_BITRATE_HIGH = 1200000;
    public static final int DEFAULT_VIDEO_BITRATE = VIDEO_BITRATE_HIGH;
    public static final int DEFAULT_FRAME_RATE = 24;
    public static final String DEFAULT_CONTAINER_FORMAT = "mp4";
    public static final String h264_CONTAINER_FORMAT = "h264";

    public int audioCodec;
    public int audioChannels;
    public int sampleAudioRateInHz;
    public String format;
    public int videoCodec;
    public int sampleFormat;
    public int targetWidth;
    public int targetHeight;
    public int frameRate;
    public int videoBitrate;
    public int videoQuality;
    /**
     * What the microphone is asked for first (AudioRecord's rate, AudioFormat encoding and
     * channel mask, and its buffer size per channel); Audio falls back to the lists below.
     */
    public int audioSampleRateInHz;
    public int audioSampleFormat;
    public int audioChannelType;
    public int audioBufferSize;

    /**
     * createH264Config takes index 0 of each of these lists, so reordering one changes the default
     * capture rate, format, channel mask or buffer size.
     */
    public static int[] SAMPLE_RATE_LIST = new int[]{44100, 48000, 22050, 16000, 11025, 8000};
    public static short[] SAMPLE_FROMAT_LIST = new short[]{2, 3};
    public static short[] SAMPLE_CHANNEL_LIST = new short[]{12, 16};
    /**
     * Buffer sizes per channel tried for each rate, format and channel mask; 2048 16-bit samples
     * of a stereo read are one 1024-frame AAC frame.
     */
    public static int[] SAMPLE_BUFFER_SIZE_EX = new int[]{2048, 4096, 8192};

    public static RecorderConfig createH264Config() {
        RecorderConfig config = new RecorderConfig();
        // Every preset writes "mp4" as the container, the H264 preset included.
        config.format = DEFAULT_CONTAINER_FORMAT;
        config.sampleAudioRateInHz = DEFAULT_SAMPLE_RATE;
        config.audioCodec = 86018;
        config.audioChannels = DEFAULT_AUDIO_CHANNELS;
        // Capture rate and encoder rate are separate fields, and both start at
        // DEFAULT_SAMPLE_RATE, 44100 Hz.
        config.audioSampleRateInHz = DEFAULT_SAMPLE_RATE;
        config.audioSampleFormat = SAMPLE_FROMAT_LIST[0];
        config.audioChannelType = SAMPLE_CHANNEL_LIST[0];
        config.audioBufferSize = SAMPLE_BUFFER_SIZE_EX[0];
        // The encoder's sample format is AV_SAMPLE_FMT_FLTP (8). It is kept apart from
        // audioSampleFormat, the capture encoding taken from SAMPLE_FROMAT_LIST.
        config.sampleFormat = AV_SAMPLE_FMT_FLTP;
        config.frameRate = DEFAULT_FRAME_RATE;
        config.videoBitrate = DEFAULT_VIDEO_BITRATE;
        config.videoCodec = 28;
        config.targetWidth = DEFAULT_TARGET_VIDEO_WIDTH;
        config.targetHeight = DEFAULT_TARGET_VIDEO_HEIGHT;
        return config;
    }

    public static RecorderConfig createMPEG4HighConfig() {
        RecorderConfig config = createMPEG4Config();
        // DEFAULT_VIDEO_BITRATE is defined as VIDEO_BITRATE_HIGH, so this gives the same values as
        // createMPEG4Config unless one of those two constants changes.
        config.videoBitrate = VIDEO_BITRATE_HIGH;
        return config;
    }

    public static RecorderConfig createMPEG4Config() {
        // Builds on the H264 preset, so every field except videoCodec follows any change made
        // there.
        RecorderConfig config = createH264Config();
        config.videoCodec = 13;
        return config;
    }

    public static RecorderConfig createRecorderConfig(int type) {
        RecorderConfig config = null;
        // Only CONFIG_TYPE_H264 (1) gives the H264 preset. CONFIG_TYPE_MPEG4 (0) and any other
        // value, such as 7, fall through to the MPEG4 preset.
        switch (type) {
            case CONFIG_TYPE_H264:
                config = createH264Config();
                break;
            default:
                config = createMPEG4Config();
                break;
        }
        return config;
    }

    private RecorderConfig() {

    }
}
