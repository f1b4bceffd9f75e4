/*
 * Streams a millisecond range of a .pcm or .wav file into an AudioTrack from an IO coroutine,
 * reporting position through BrightnessListener. setStartAndEnd stores a default range that play
 * and playRange use when no bounds are passed. The volatile isPlaying flag is shared with the
 * coroutine: stopPlayback and release clear it, which ends the read loop after its current chunk.
 * Each new playRange cancels the previous job.
 */
package com.dortefen.vrcar.capture.result

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import com.dortefen.vrcar.capture.result.AudioClipper.toByteOffset
import com.dortefen.vrcar.capture.utils.CarLog
import java.io.File
import java.io.RandomAccessFile
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AudioPlayer {

    private val tag = AudioPlayer::class.java.simpleName

    /**
     * SupervisorJob keeps one failed playback coroutine from cancelling the scope for later ones.
     */
    private val scope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    /**
     * Sized for 44.1 kHz stereo 16-bit output. The audioTrack property forces this value at
     * construction, and its streaming buffer is twice this value.
     */
    private val minBufferSize by lazy {
        android.media.AudioTrack.getMinBufferSize(
            44100,
            AudioConfig.channelConfig,
            AudioFormat.ENCODING_PCM_16BIT
        )
    }

    /**
     * 播放器音轨，主要用于播放经过录制/裁剪的音频文件，无需设置音频来源
     */
    private val audioTrack =
        AudioTrack(
            AudioManager.STREAM_MUSIC,
            44100,
            AudioConfig.channelConfig,
            AudioFormat.ENCODING_PCM_16BIT,
            2 * minBufferSize,
            AudioTrack.MODE_STREAM
        )

    /**
     * This is the default range in milliseconds; an end of 0 means play to the end of the file.
     */
    private var startTime = 0
    private var endTime = 0

    @Volatile
    private var isPlaying = false
    private var playJob: Job? = null


    fun release() {
        isPlaying = false
        audioTrack?.release()
        playJob?.cancel()
    }

    /**
     * 停止当前音频播放
     */
    fun stopPlayback() {
        if (!isPlaying) return
        isPlaying = false
        // The track is stopped on the IO scope, so this returns before playback has actually
        // stopped.
        scope.launch {
            audioTrack?.apply {
                if (state != AudioTrack.STATE_UNINITIALIZED && state != AudioTrack.STATE_INITIALIZED) {
                    stop()
                    release()
                }
            }
        }
    }


    fun setStartAndEnd(start: Int, end: Int) {
        // An invalid range is logged and ignored, keeping the previous values. Since end must
        // exceed a non-negative start, this never sets an end of 0.
        if (start < 0 || start >= end) {
            CarLog.error("$tag setStartAndEnd, 播放起止时间设置错误（start = $start, end = $end）！！！")
            return
        }
        startTime = start
        endTime = end
    }

    /**
     * 播放指定文件
     * @param path - 播放文件地址，格式支持：pcm、wav
     * @param callback - 播放指针进度回调（非主线程，注意处理）
     */
    fun play(path: String, callback: BrightnessListener) {
        playRange(path, callback = callback)
    }


    fun playRange(path: String, start: Int? = null, end: Int? = null, callback: BrightnessListener?) {
        val file = File(path)
        if (!file.exists()) {
            CarLog.error("$tag play, 播放文件不存在！！！")
            return
        }

        val fileName = file.name
        // This is a substring test, so any name containing .pcm or .wav passes, whatever its
        // suffix.
        if (!fileName.lowercase(Locale.getDefault()).contains(".pcm")
            && !fileName.lowercase(Locale.getDefault()).contains(".wav")
        ) {
            CarLog.error("$tag play, 播放文件格式错误！！！ fileName = $fileName")
            return
        }

        isPlaying = true

        CarLog.error("$tag play, mMinBufferSize = $minBufferSize")

        // Explicit arguments take precedence over the stored range.
        val startMillis = start ?: startTime
        val endMillis = end ?: endTime

        // Exceptions thrown inside the coroutine go to its handler; this block covers only the
        // launch itself.
        try {
            playJob?.cancel()
            playJob = scope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
                CarLog.error("$tag play, 播放异常！！！ errorMsg = ${e.message}")
            }) {
                audioTrack?.play()

                val raf = RandomAccessFile(file, "r")
                // Closes the file when the job finishes, fails or is cancelled, covering exits
                // that skip the close at the end.
                coroutineContext[Job]?.invokeOnCompletion { raf.close() }
                var buffer = ByteArray(minBufferSize)
                val totalLength = file.length()

                val startByte = with(AudioClipper) { (startMillis.toFloat()).toByteOffset() }
                // With an end of 0 the rest of the file is played; for example, a 100000-byte file
                // started at byte 20000 gives 80000. Otherwise the length is the end offset minus
                // the start offset.
                val contentSize =
                    if (endMillis == 0) (totalLength - startByte).toInt()
                    else with(AudioClipper) { (endMillis.toFloat()).toByteOffset() } - startByte

                raf.seek(startByte.toLong())

                var playedTotalLength = 0
                var readSize = raf.read(buffer)
                while (readSize != -1 && isPlaying && isActive) {
                    if (readSize == AudioTrack.ERROR_INVALID_OPERATION
                        || readSize == AudioTrack.ERROR_BAD_VALUE
                    ) {
                        readSize = raf.read(buffer)
                        continue
                    }

                    playedTotalLength += readSize
                    audioTrack?.write(buffer, 0, readSize)
                    // Progress is measured against the whole file, not the range, then rounded to
                    // two decimals. Locale.US keeps the decimal point parseable by toFloat.
                    val progress = (startByte + playedTotalLength).toFloat() / totalLength

                    CarLog.debug("$tag play, contentSize = $contentSize, totalLength = $playedTotalLength, , progress = $progress")
                    callback?.setBrightness(String.format(Locale.US, "%.2f", progress).toFloat())

                    val crntMaxSize = contentSize - playedTotalLength
                    if (crntMaxSize <= 0) {
                        // 1.0 is reported only when the range is used up, not when the file ends
                        // early or playback is stopped.
                        callback?.setBrightness(String.format(Locale.US, "%.2f", 1F).toFloat())
                        break
                    }
                    if (crntMaxSize < buffer.size) {
                        buffer = ByteArray(crntMaxSize)
                    }

                    readSize = raf.read(buffer)
                }

                CarLog.debug("$tag play, pcm源文件在安静的氛围中完cheng播放～")

                raf.close()
            }

        } catch (e: Exception) {
            CarLog.error("$tag play, 播放异常！！！ errorMsg = ${e.message}")
        }

    }


}
