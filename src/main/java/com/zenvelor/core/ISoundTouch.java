package com.zenvelor.core;

public interface ISoundTouch {
    /**
     * 入参为原始音频片段
     * 实现同步处理音频变速
     *
     * @param pcmArray input pcm array
     * @param pcmSize input pcm array size
     * @return output pcm array
     */
    short[] processChunk(short[] pcmArray, int pcmSize);

    /**
     * 设置最终音速 = 初始音速 * tempo
     */
    void setTempo(float tempo);

    /**
     * 设置降调（音调）值（正值会增加音调，负值会降低音调）
     * 此变速不会改变音频的总时间
     */
    void setPitchSemitones(double newPitch);

    /**
     * Changes rate percents compared to the original rate. (zero = no change).
     * 这是可实时操作的变速方法
     */
    void setRateChange(double newRate);

    /**
     * Changes tempo percents compared to the original tempo. (zero = no change)
     * 这是可实时操作的变速方法
     */
    void setTempoChange(double newTempo);

    /**
     * Returns Sampling Frequency set for the object
     */
    int getSampleRate();

    /**
     * Returns number of channels set for the object
     */
    int getChannels();

    /**
     * 释放内存
     */
    void close();
}
