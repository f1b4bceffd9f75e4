/*
 * Turns millisecond durations into clock-style text and computes the raw audio byte rate from
 * AudioConfig.
 */
package com.dortefen.vrcar.capture.utils

import com.dortefen.vrcar.capture.result.AudioConfig

object DurationFormatter {

    /**
     * 格式化时长为钟表形式 (分\'秒\"毫秒)，毫秒部分保留两位
     * 例如: 3794161ms -> 63'14"16
     */
    fun formatDuration(millis: Long): String {
        if (millis <= 0) return "00\"00"


        val sb = StringBuilder()

        // 计算分钟
        val minutes = millis / 60000
        if (minutes > 0) {
            sb.append(minutes).append("'")
        }

        // 计算秒
        val remainingMillis = millis % 60000
        val seconds = remainingMillis / 1000
        if (seconds > 0) {
            sb.append(if(seconds > 9) seconds.toString() else "0$seconds").append("\"")
        } else {
            sb.append("00\"")
        }

        // 计算毫秒，保留两位
        val ms = remainingMillis % 1000
        // The two-digit part is the leading two digits of the milliseconds, so 161 gives 16 and 7
        // is padded to 07; 5007 ms therefore prints 05"07 with no minutes part.
        if (ms in 10..99) {
            sb.append(ms)
        } else if(ms == 0L) {
            sb.append("00")
        } else if(ms >= 100){
            sb.append(ms.toString().substring(0, 2))
        } else {
            sb.append("0").append(ms)
        }

        return sb.toString()
    }

    /**
     * This assumes a 44100 Hz sample rate: for a bitDepth of 16 and two channels it gives
     * 16*44100/8*2 = 176400 bytes per second.
     */
    fun getAudioBytesPerSecond() = AudioConfig.bitDepth * 44100 / 8 * AudioConfig.channelCount
}
