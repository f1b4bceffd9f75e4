/*
 * Default export settings: a 360 by 360 video frame, two audio channels at 44100 Hz and 24 frames
 * per second, each copied into a new instance's mutable fields.
 */
package com.zenvelor.core.struct;

public class ExportInfo {
    public static final Integer VIDEO_OUTPUT_WIDTH = 360;
    public static final Integer VIDEO_OUTPUT_HEIGHT = 360;
    public static final Integer AUDIO_CHANNELS = 2;

    public static final Integer SAMPLE_AUDIO_RATE_IN_HZ = 44100;
    public int videoOutputWidth = VIDEO_OUTPUT_WIDTH;
    public int videoOutputHeight = VIDEO_OUTPUT_HEIGHT;

    public int audioChannels = AUDIO_CHANNELS;
    public int sampleAudioRateInHz = SAMPLE_AUDIO_RATE_IN_HZ;
    public double frameRate = 24;
}
