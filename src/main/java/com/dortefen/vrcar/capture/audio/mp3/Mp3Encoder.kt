package com.dortefen.vrcar.capture.audio.mp3

import com.dortefen.vrcar.capture.result.AudioConfig

/**
 * mp3编码器,基于动态库
 */
class Mp3Encoder private constructor() {

    fun configure() {
        // Input and output rates are both 44100, so the encoder never resamples. Channel count and
        // bitrate come from AudioConfig.
        init(44100, AudioConfig.channelCount, 44100, AudioConfig.bitRate, 5)
    }

    /**
     * lame动态库初始化mp3编码器
     *
     * @param inSampleRate  int  输入采样率
     * @param channel       int  声道数
     * @param outSampleRate int  输出采样率
     * @param bitrate       int  比特率
     * @param quality       int  编码质量
     */
    private external fun init(
        inSampleRate: Int,
        channel: Int,
        outSampleRate: Int,
        bitrate: Int,
        quality: Int
    )

    /**
     * @param leftShorts   short[]
     * @param rightShorts  short[]
     * @param nSamples     int  每个通道的大小
     * @param mp3Buffer    byte[]
     * @return int
     */
    external fun encode(
        leftShorts: ShortArray,
        rightShorts: ShortArray?,
        nSamples: Int,
        mp3Buffer: ByteArray?
    ): Int

    external fun flush(mp3Buffer: ByteArray?): Int
    external fun close()

    companion object {
        val instance = Mp3Encoder()


        // The native library must be loaded before any external method runs. This block runs on
        // first use of the companion, before instance is usable.
        init {
            System.loadLibrary("mp3lame")
        }

    }
}
