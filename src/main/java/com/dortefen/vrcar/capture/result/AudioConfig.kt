/*
 * Holds fixed recording and encoding settings, each a getter returning a constant: 16-bit stereo
 * PCM and a 128 kbit/s MP3 bitrate.
 */
package com.dortefen.vrcar.capture.result

import android.media.AudioFormat

class AudioConfig {

    companion object {

        val bitDepth: Int
            get() = 16

        val channelConfig: Int
            get() = AudioFormat.CHANNEL_IN_STEREO

        // 与 channelConfig 的立体声一致
        val channelCount: Int
            get() = 2

        val encoding: Int
            get() = AudioFormat.ENCODING_PCM_16BIT

        // mp3 bitrate in kbit/s
        val bitRate: Int
            get() = 128

    }
}
