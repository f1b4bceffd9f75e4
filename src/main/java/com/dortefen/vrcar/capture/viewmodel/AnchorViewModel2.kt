package com.dortefen.vrcar.capture.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.dortefen.vrcar.capture.bean.AudioAnchorPoint
import com.dortefen.vrcar.capture.utils.CapturePaths
import java.io.File

//region class AnchorViewModel2
class AnchorViewModel2(private val captureId: String, private val context: Context) : ViewModel() {
    var audioAnchorPoint: AudioAnchorPoint? = null
        set(value) {
            field = value
            updateFilePath()
        }
    val recordLimit = 52
    var filePath = ""
        private set
    private fun updateFilePath(){
        // With a null point there is no recording, so the path is cleared.
        if (audioAnchorPoint == null) {
            filePath = ""
            return
        }
        val directory = File("${CapturePaths.getAudioPath(context, captureId)}/${audioAnchorPoint?.id}/")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        filePath = "${directory.absolutePath}/${audioAnchorPoint?.name}.pcm"
    }
    fun deleteRecording() {
        val recording = File(filePath)
        if (recording.exists()) {
            recording.delete()
        }
        // Clearing the point runs the setter again, so filePath is cleared
        // afterwards.
        audioAnchorPoint = null
    }
}
//endregion
