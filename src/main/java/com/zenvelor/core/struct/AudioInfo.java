/*
 * Plain data holder for one audio stream's format, channel setup, sample size, buffer size and
 * stage id.
 */
package com.zenvelor.core.struct;

public class AudioInfo {
    public int audioFormat;
    public int audioChannelType;
    public int sampleRate;
    public int audioChannels;
    public int audioSampleBytes;
    public int audioBufferSize;
    public String stageId;
}
