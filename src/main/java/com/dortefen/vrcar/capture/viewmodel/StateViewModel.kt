/*
 * Holds the state of a stepwise capture flow for one capture id taken from the SavedStateHandle.
 * On creation it restores the capture info from a saved Bundle. Failing that, it loads the record
 * from CarCaptureRepository, consumes the matching option in CaptureRegistry, creates and saves a
 * new record if none exists, and picks the starting page. captureError tells observers that the id
 * or option was missing or that loading failed. The edit, save and audio-path methods dereference
 * captureInfo with !!, so they need that load to have finished first.
 */
package com.dortefen.vrcar.capture.viewmodel

import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortefen.vrcar.capture.VRCar
import com.dortefen.vrcar.capture.bean.CarCaptureInfo
import com.dortefen.vrcar.capture.checksum.HotUpdateConfigManager
import com.dortefen.vrcar.capture.checksum.ResultListener
import com.dortefen.vrcar.capture.database.CarCaptureRepository
import com.dortefen.vrcar.capture.result.AudioExporter
import com.dortefen.vrcar.capture.result.FrameCallback
import com.dortefen.vrcar.capture.result.RecordResult
import com.dortefen.vrcar.capture.utils.CapturePaths
import com.dortefen.vrcar.capture.utils.CaptureRegistry
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.Encrypt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * 用於保存當前分步任務狀態
 */
class StateViewModel(private val state: SavedStateHandle) : ViewModel() {

    /**
     * Written into the handle by setCaptureId, so it survives recreation alongside pageIndex.
     */
    private var captureId: String = ""
    /**
     * Persisted in the handle; init only assigns it on the repository path, otherwise the restored
     * value is kept.
     */
    val pageIndex = state.getLiveData<Int>(KEY_COUNTER)
    var captureInfo: CarCaptureInfo? = null
    var inEditAnchor = false
    private val TAG: String = "StateViewModel"
    /**
     * Has no sources added here; it is set to true only when VRCar reports this capture as
     * uploading.
     */
    val uploading = MediatorLiveData<Boolean>()
    val captureError = MutableLiveData<Boolean>()
    val uploadProgress = MutableLiveData<Float>()
    val configUpdated = MutableLiveData<Boolean>()

    init {
        CarLog.debug("StateViewModel", "init StateViewModel")
        val captureId = state.get<String>(KEY_CAPTURE_UID)
        if (captureId.isNullOrEmpty()) {
            CarLog.error("StateViewMode init capture id is empty !")
            captureError.value = true
        } else {
            setCaptureId(captureId)
            // A non-empty saved bundle skips the repository load and the registry lookup entirely.
            captureInfo = state.get<Bundle>(KEY_CAPTURE_INFO)?.takeIf { !it.isEmpty }?.let {
                CaptureInfoArguments.fromBundle(it)
            }
            if (captureInfo == null) {
                viewModelScope.launch {
                    val info = CarCaptureRepository.getCaptureInfo(
                        CaptureRegistry.appContext, this@StateViewModel.captureId
                    )
                    // The option is copied and then removed from the registry, so it is consumed
                    // once; a later load of the same id without a saved bundle finds no option and
                    // reports an error even if the repository holds the record.
                    val option = CaptureRegistry.options[captureId]?.copy()
                    if (option == null) {
                        captureError.value = true
                        return@launch
                    } else {
                        CaptureRegistry.options.remove(captureId)
                    }
                    if (info != null) {
                        captureInfo = info
                    } else {
                        // The new record gets a fresh vrCarCid and is persisted only when
                        // appContext is non-null; otherwise it exists only in memory.
                        val newId = Encrypt.createVRCarCID()
                        val newInfo = CarCaptureInfo(captureId, option).also { it.vrCarCid = newId }
                        CarLog.debug("StateViewMode init capture $captureId newVrCarCid $newId")
                        CaptureRegistry.appContext?.let {
                            CarCaptureRepository.saveCaptureInfo(it, newInfo)
                        }
                        captureInfo = newInfo
                    }
                    // The view model flag comes from the option, while the page choice below reads
                    // the record's own inEditAnchor.
                    inEditAnchor = captureInfo!!.option.editAnchor
                    // Order matters: an uploaded record goes to 3 even while editing anchors;
                    // editing gives 4; outer ready with 2 inner items gives 2, with 0 gives 0.
                    pageIndex.value = when {
                        captureInfo!!.isUploaded() -> 3
                        captureInfo!!.inEditAnchor -> 4
                        captureInfo!!.isOuterReady() -> if (captureInfo!!.getInnerCount() > 0) 2 else 0
                        else -> 0
                    }
                    if (VRCar.checkInUploading(captureId)) {
                        uploading.value = true
                    }
                }.invokeOnCompletion {
                    // Any exception in the coroutine, including cancellation when the view model
                    // is cleared, ends up as captureError.
                    if (it != null) {
                        CarLog.debug("StateViewMode init capture error: $it")
                        captureError.value = true
                    }
                }
            } else {
                // No page is chosen here because pageIndex is restored from the handle.
                inEditAnchor = captureInfo!!.option.editAnchor
                if (VRCar.checkInUploading(captureId)) {
                    uploading.value = true
                }
            }
            // The provider runs only when state is saved; while captureInfo is still unset, an
            // empty bundle is saved and ignored on restore.
            state.setSavedStateProvider(KEY_CAPTURE_INFO) {
                captureInfo?.let { CaptureInfoArguments.toBundle(it) } ?: Bundle()
            }
        }
    }

    fun startEditAnchor() {
        viewModelScope.launch {
            // Persisting the flag before moving to page 4 means a reload later reopens the same
            // page through the init logic.
            captureInfo!!.inEditAnchor = true
            CaptureRegistry.appContext?.let {
                CarCaptureRepository.saveCaptureInfo(it, captureInfo!!)
            }
            setPageIndex(4)
        }
    }

    fun saveCaptureInfo() {
        viewModelScope.launch {
            CaptureRegistry.appContext?.let {
                CarCaptureRepository.saveCaptureInfo(it, captureInfo!!)
            }
        }
    }

    private fun setCaptureId(captureId: String) {
        this.captureId = captureId
        state[KEY_CAPTURE_UID] = captureId
    }


    /**
     * 校验配置文件版本
     */
    fun checkConfigVersion() {
        // postValue is used so the listener may be called from any thread.
        HotUpdateConfigManager.checkConfigVersion(CaptureRegistry.appContext, object : ResultListener {
            override fun onResult(type: ResultListener.ResultType, progress: Float) {
                CarLog.debug("$TAG checkConfigVersion, code = $type , progress = $progress")
                // Only UPDATE carries progress, and configUpdated turns true at exactly 100f;
                // every other result type counts as finished.
                if (type == ResultListener.ResultType.UPDATE) {
                    uploadProgress.postValue(progress)
                    if (progress == 100f) {
                        configUpdated.postValue(true)
                    } else {
                        configUpdated.postValue(false)
                    }
                } else {
                    configUpdated.postValue(true)
                }
            }
        })
    }



    fun setPageIndex(index: Int) {
        pageIndex.value = index
    }

    /**
     * Before upload, anchor "a" for point "p1" resolves to "<audioPath>/p1/a.pcm"; after upload it
     * resolves to a .wav under the "audio_p1" anchor path. The loop never breaks, so with
     * duplicate ids the last match wins. Null when there are no anchors, no context or no match.
     */
    fun getAudioFilePath(pointId: String): String? {
        if (captureInfo!!.audioAnchor.isEmpty()) {
            return null
        }
        var result = ""
        var isGet = false
        val context = CaptureRegistry.appContext ?: return null
        for (anchor in captureInfo!!.audioAnchor) {
            if (pointId == anchor.id) {
                result = if (captureInfo!!.isUploaded()) {
                    val anchorPath = CapturePaths.getAnchorPath(context, captureInfo!!.captureId, "audio_$pointId")
                    "$anchorPath/${anchor.name}.wav"
                } else {
                    val audioPath = CapturePaths.getAudioPath(context, captureInfo!!.captureId)
                    "$audioPath/${pointId}/${anchor.name}.pcm"
                }
                isGet = true
            }
        }
        return if (isGet) {
            result
        } else {
            null
        }
    }


    fun encodeAudio(sampleRate: Int, channelCount: Int, savePath: String, fileName: String, pcmFile: File) {
        // Runs on the IO dispatcher; the outcome is only logged, and observers are not told about
        // it.
        viewModelScope.launch(Dispatchers.IO) {
            AudioExporter.clipAndExport(sampleRate, channelCount, savePath, fileName, pcmFile,
                    object : FrameCallback {
                        override fun onFrame(state: RecordResult) {
                            if (state != RecordResult.FINISH) {
                                CarLog.error("StateViewModel audioAnchorEncode, 音频锚点转码过程中出现异常（state = $state）")
                            }
                        }
                    })
        }
    }

    companion object {
        /**
         * Key names used in the SavedStateHandle and for the capture-info saved-state provider.
         */
        private const val KEY_CAPTURE_UID = "captureId"
        private const val KEY_CAPTURE_INFO = "captureInfo"
        private const val KEY_COUNTER = "pageIndex"
    }
}
