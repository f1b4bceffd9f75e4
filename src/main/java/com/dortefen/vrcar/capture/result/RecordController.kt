/*
 * Records 44.1 kHz stereo 16-bit microphone audio to a raw PCM file on a background thread. It
 * reports start, stop and error actions, a loudness value and the elapsed duration to
 * CaptureSettings. start2 starts the AudioRecord and the writer thread. stop2, called by the user
 * or by the thread itself once the length limit is hit, clears the volatile isRecording flag that
 * ends the loop.
 */
package com.dortefen.vrcar.capture.result

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.DurationFormatter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import kotlin.math.log10

class RecordController(val callback: CaptureSettings) {

    private val tag = RecordController::class.java.simpleName


    private val minBufferSize by lazy { AudioRecord.getMinBufferSize(
        44100,
        AudioFormat.CHANNEL_IN_STEREO,
        AudioFormat.ENCODING_PCM_16BIT
    ) }

    private val audioRecord by lazy { AudioRecord(
        MediaRecorder.AudioSource.MIC,
        44100,
        AudioFormat.CHANNEL_IN_STEREO,
        AudioFormat.ENCODING_PCM_16BIT,
        minBufferSize
    ) }


    fun release2() = audioRecord.release()

    @Volatile var isRecording = false
        private set

    fun start2(path: String) {
        audioRecord.startRecording()

        callback.setOptions(RecordAction.START)

        CarLog.debug("$tag start")
        isRecording = true
        var captureTotalLength = 0F

        // Every callback from the loop, including setZoom and setDurationMillis, arrives on this
        // thread, not the caller's.
        Thread {
            var dis: FileOutputStream? = null
            try {
                dis = FileOutputStream(
                    File(path))
                val audioData = ByteArray(minBufferSize)

                while (isRecording) {
                    val currentLength = audioRecord.read(audioData, 0, minBufferSize)
                    if (currentLength > 0) {
                        dis.write(audioData, 0, currentLength)

                        // 按16位小端采样累加平方和，用于估算音量
                        var amplitude = 0L
                        var i = 0
                        while (i < currentLength) {
                            val buf =
                                ByteBuffer.wrap(byteArrayOf(audioData[i], audioData[i + 1]))
                                    .order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(0)
                            amplitude += (buf.toInt() * buf).toLong()
                            i += 2
                        }


                        // This is the mean square per byte in decibels. For example, samples 100
                        // and -100 in 4 bytes give 20000 / 4 = 5000, about 37 dB. An all-zero
                        // chunk gives log10(0), which is negative infinity.
                        val volume = 10 * log10(amplitude.toDouble()/currentLength)
                        callback.setZoom(volume)

                        captureTotalLength += currentLength
                        // stop2(false) clears isRecording, so the loop exits after this chunk and
                        // the file is closed.
                        if (captureTotalLength >= DurationFormatter.getAudioBytesPerSecond() * 120) {
                            // 录满120秒后自动停止
                            stop2(false)
                        } else {
                            // Divides the byte count by the per-second rate and rounds to
                            // milliseconds; for example, 1.5 seconds' worth of bytes gives 1500.
                            var seconds = (captureTotalLength/DurationFormatter.getAudioBytesPerSecond())
                            seconds = String.format(Locale.US, "%.3f", seconds).toFloat()
                            callback.setDurationMillis((seconds*1000).toLong())
                        }

                    }
                }

                dis.close()
            } catch (e: IOException) {
                CarLog.error("$tag start, error = ${e.message}")
                // Only IOException is handled here; the recorder is released and ERROR is
                // reported.
                audioRecord.release()
                runCatching { dis?.close() }

                callback.setOptions(RecordAction.ERROR)
            }
        }.start()
    }

    /**
     * 停止音频采集
     */
    fun stop2(invoke: Boolean) {

        CarLog.error("$tag stop}")
        audioRecord.stop()
        isRecording = false

        // Passing true stops without sending the STOP action.
        if (!invoke) {
            callback.setOptions(RecordAction.STOP)
        }
    }


}
