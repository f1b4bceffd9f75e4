/*
 * Cuts a millisecond range out of a raw PCM file into a cut_-prefixed file beside it, and reports
 * that file, or null on failure, through a ClipCallback. clip converts both times to byte offsets
 * with toByteOffset and copies the bytes between them in chunks. The callback runs synchronously
 * on the calling thread.
 */
package com.dortefen.vrcar.capture.result

import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.DurationFormatter
import java.io.File
import java.io.RandomAccessFile
import kotlin.math.roundToInt

/**
 * PCM音频文件的裁剪器
 */
object AudioClipper {

    private val tag = AudioClipper::class.simpleName

    /**
     * 对目标pcm音频文件进行裁剪
     * @param startTime - 开始裁剪的时间点（单位，毫秒，范围：[0, +)）
     * @param endTime - 结束裁剪的时间点（单位，毫秒，范围：(0, +)）
     * @param pcmFile - 源pcm音频文件
     */
    fun clip(startTime: Int, endTime: Int, pcmFile: File, callback: ClipCallback) {
        if (!pcmFile.exists()) {
            CarLog.error("$tag audioClip, pcm源文件不存在！！！")
            callback.onClipped(null)
            return
        }

        // Rejects a negative start, a zero or negative end, and an empty or reversed range before
        // any file is touched.
        if (startTime < 0 || endTime <= 0 || startTime >= endTime) {
            CarLog.error("$tag audioClip, 截取时间设置错误（startTime = $startTime, endTime = $endTime）！！！")
            callback.onClipped(null)
            return
        }

        val clippedPcmFile = File(pcmFile.parent + "/cut_" + pcmFile.name)

        var raf: RandomAccessFile? = null
        var dis: RandomAccessFile? = null
        try {
            // An earlier clip of the same source is replaced, not appended to.
            if (clippedPcmFile.exists()) {
                clippedPcmFile.delete()
            }

            raf = RandomAccessFile(pcmFile, "rw")
            dis = RandomAccessFile(clippedPcmFile, "rw")


            val startByte = startTime.toFloat().toByteOffset()
            val endByte = endTime.toFloat().toByteOffset()

            var clippingByteSize = endByte - startByte


            var buff = ByteArray(2 * 1024)

            raf.seek(startByte.toLong())

            var clippedTotalLength = 0
            var currentLength = raf.read(buff)

            while (currentLength != -1) {
                dis.write(buff, 0, currentLength)

                clippedTotalLength += currentLength

                // These are the bytes the range still needs. Shrinking the buffer to this size
                // makes the last read stop at the end offset; for example, 5000 bytes are read as
                // 2048, 2048 and 904.
                val crntMaxSize = clippingByteSize - clippedTotalLength
                if (crntMaxSize <= 0) break

                if (crntMaxSize < buff.size) {
                    buff = ByteArray(crntMaxSize)
                }

                currentLength = raf.read(buff)
            }

            CarLog.error("$tag audioClip, pcm源文件裁剪在安静的氛围中完成了～")

            raf.close()
            dis.close()

            callback.onClipped(clippedPcmFile)

        } catch (e: Exception) {
            CarLog.error("$tag audioClip, pcm源文件裁剪出现异常了，怎么办？？？(msg = ${e.message})")

            runCatching { raf?.close() }
            runCatching { dis?.close() }

            // The partial output is removed so a failed clip does not leave a cut_ file behind.
            if (clippedPcmFile.exists()) {
                clippedPcmFile.delete()
            }

            callback.onClipped(null)
        }
    }


    // 毫秒时间点换算为pcm数据中的字节偏移（按10毫秒对齐）
    fun Float.toByteOffset(): Int {
        // Rounds to whole 10 ms blocks and multiplies by the bytes per 10 ms; for example, 1235 ms
        // gives 124 blocks. The integer division by 100 drops any remainder of the per-second
        // rate.
        val offset = (this / 10).roundToInt() * (DurationFormatter.getAudioBytesPerSecond() / 100)
        return offset
    }


    interface ClipCallback {
        fun onClipped(clippedPcmFile: File?)
    }

}
