/*
 * Runs the export pipeline: it checks the PCM file, clips it with AudioClipper, encodes the clip
 * to WAV with WavEncoder, then hands it to WavToMp3Converter. A failure at each stage is reported
 * as a RecordResult code on the optional FrameCallback. With a null callback, failures pass
 * silently.
 */
package com.dortefen.vrcar.capture.result

import com.dortefen.vrcar.capture.audio.mp3.WavToMp3Converter
import com.dortefen.vrcar.capture.wav.WavEncoder
import java.io.File

object AudioExporter {
    // callers reach the object as AudioExporter.instance
    val instance: AudioExporter get() = this

    fun clipAndExport(
        startTime: Int, endTime: Int,
        savePath: String, fileName: String,
        pcmFile: File, frameCallback: FrameCallback?
    ) {
        if (!pcmFile.exists()) {
            frameCallback?.onFrame(RecordResult.PCM_FAIL)
            return
        }

        // 首先裁剪出目标规格的pcm音频
        val callback = ExportCallback(savePath, fileName, frameCallback)

        // 对pcm文件进行截取
        AudioClipper.clip(startTime, endTime, pcmFile, callback)
    }

    private class ExportCallback(
        val savePath: String, val fileName: String, val listener: FrameCallback?
    ) : AudioClipper.ClipCallback {

        override fun onClipped(clippedPcmFile: File?) {
            // This runs synchronously inside AudioClipper.clip, so the encoding steps happen on
            // the thread that called clipAndExport.
            if (clippedPcmFile != null) {
                // 裁剪成功，然后进行pcm转code/wav格式的音频波形文件
                val retCode = WavEncoder.encode(savePath, fileName, clippedPcmFile)

                // Only a return code of 0 counts as success; any other value reports WAV_FAIL.
                if (retCode == 0) {
                    val audioUploader = WavToMp3Converter()
                    audioUploader.convert(savePath, fileName, clippedPcmFile, listener)
                } else {
                    listener?.onFrame(RecordResult.WAV_FAIL)
                }
            } else {
                listener?.onFrame(RecordResult.CLIP_FAIL)
            }
        }

    }
}
