/*
 * Converts a cached PCM wav file into an mp3 using the shared native encoder, then deletes the
 * wav. Creating a converter configures the encoder singleton. convert reads the wav in fixed-size
 * chunks, splits little-endian 16-bit samples into left and right short arrays, encodes each chunk
 * and writes the returned bytes, then flushes the encoder. Results go to the optional
 * FrameCallback.
 */
package com.dortefen.vrcar.capture.audio.mp3

import com.dortefen.vrcar.capture.result.AudioConfig
import com.dortefen.vrcar.capture.result.FrameCallback
import com.dortefen.vrcar.capture.result.RecordResult
import com.dortefen.vrcar.capture.utils.CarLog

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * wav to mp3 文件编码
 */
class WavToMp3Converter {

    /**
     * Sets the size of the mp3 output buffer and of each per-channel short array, and sets the
     * chunk size read from the wav.
     */
    private val bufferSize = 8192

    private val tag: String = "Mp3EncodeProcessor"

    init {
        // Each new converter reconfigures the one shared encoder instance.
        Mp3Encoder.instance.configure()
    }

    /**
     * 编码
     * 将wav文件编码成MP3文件，输出到指定目录savePath下
     *
     * @param wavFilePath       缓存的wav文件路径
     * @param fileName          文件名
     * @param callback          编码完成或者失败之后通过它通知结果
     */
    fun convert(savePath: String, fileName: String, wavFilePath: File, callback: FrameCallback?) {
        // A missing input reports MP3_FAIL and returns before any directory, file or encoder
        // output is touched.
        if (!wavFilePath.exists()) {
            CarLog.error("$tag encode, wav文件不存在！！！")
            callback?.onFrame(RecordResult.MP3_FAIL)
            return
        }

        //创建存放文件的目录
        val realSavePath = savePath.ifEmpty { wavFilePath.parent!! }
        val mp3Path = File(realSavePath)
        if (!mp3Path.exists()) {
            //没有目录，新建目录
            mp3Path.mkdirs()
        }
        //缓存MP3的文件
        val realName = fileName.ifEmpty { wavFilePath.nameWithoutExtension }
        // An empty savePath falls back to the wav's folder, and an empty fileName falls back to
        // the wav's name without extension, so /cache/a.wav with both empty gives /cache/a.mp3.
        val cacheMp3File = File("$realSavePath/$realName.mp3")
        // Any old output is removed so the stream starts from an empty file.
        if (cacheMp3File.exists()) {
            cacheMp3File.delete()
        }
        val mp3Buffer = ByteArray(bufferSize)
        val cacheOutputStreamMp3 = BufferedOutputStream(FileOutputStream(cacheMp3File), bufferSize)
        val cacheInputStreamWav =
            BufferedInputStream(FileInputStream(wavFilePath), bufferSize / 2)
        val leftBuffer = ShortArray(bufferSize)
        val rightBuffer = ShortArray(bufferSize)
        // Stereo reads 32768 bytes, which is 8192 frames of two 2-byte samples; mono reads 16384
        // bytes, which is 8192 samples. A full chunk therefore fills at most bufferSize shorts per
        // channel.
        val readSize =
            if (AudioConfig.channelCount == 2) bufferSize * 4 else bufferSize * 2
        val readBuffer = ByteArray(readSize)
        var failed = false
        var read: Int
        while (cacheInputStreamWav.read(readBuffer, 0, readBuffer.size)
                .also { read = it } != -1
        ) {
            var position = 0
            // In stereo, byte offsets with i%4==0 hold left samples and i%4==2 hold right samples,
            // and position advances after each right sample. Bytes 0-1 go to left[0], bytes 2-3 go
            // to right[0], and bytes 4-5 go to left[1].
            for (i in 0 until read step 2) {
                val leftByte = byteArrayOf(readBuffer[i], readBuffer[i + 1])
                val left = ByteBuffer.wrap(leftByte).order(ByteOrder.LITTLE_ENDIAN)
                    .asShortBuffer().get(0)

                if (AudioConfig.channelCount == 2) {
                    if (i % 4 == 0) {
                        leftBuffer[position] = left
                    } else {
                        rightBuffer[position] = left
                        ++position
                    }
                } else {
                    leftBuffer[position] = left
                    ++position
                }
            }

            if (position > 0) {
                // position is the per-channel sample count, and mono passes the left array for
                // both channels.
                val encodeResult = Mp3Encoder.instance.encode(
                    leftBuffer,
                    if (AudioConfig.channelCount == 2) rightBuffer else leftBuffer,
                    position,
                    mp3Buffer
                )
                // A non-negative result is the number of mp3 bytes placed in mp3Buffer.
                if (encodeResult >= 0) {
                    cacheOutputStreamMp3.write(mp3Buffer, 0, encodeResult)
                } else {
                    CarLog.error("$tag encode, encodeResult($encodeResult) < 0, Unable to write to file")
                    cacheOutputStreamMp3.close()
                    callback?.onFrame(RecordResult.MP3_FAIL)
                    failed = true
                    break
                }
            } else {
                //position = 0  输入wav文件内容为空
                CarLog.error("$tag encode, position($position) = 0, wav文件中没数据！！！")
                cacheOutputStreamMp3.close()
                failed = true
                callback?.onFrame(RecordResult.MP3_FAIL)
                break
            }
        }

        // The flush runs on every path, but its bytes are written only when no chunk failed.
        val flushResult: Int = Mp3Encoder.instance.flush(mp3Buffer)
        if (flushResult > 0 && !failed) {
            cacheOutputStreamMp3.write(mp3Buffer, 0, flushResult)
        }
        cacheOutputStreamMp3.close()
        cacheInputStreamWav.close()

        // The cached wav is removed after both streams are closed.
        wavFilePath.delete()
        callback?.onFrame(RecordResult.FINISH)
    }
}
