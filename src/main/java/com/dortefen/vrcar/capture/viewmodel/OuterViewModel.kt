/*
 * Runs the exterior capture flow as a scene (an index plus a step type) held in LiveData, together
 * with the latest light or pose validity state and a ready flag. On creation it launches a
 * coroutine that picks PREVIEW when carInfo reports the exterior as ready, and otherwise TAKE at
 * the index equal to the stored outer shot count. onOuterEvent reduces sensor events to LIGHT,
 * HORIZONTAL or PITCH states and posts only meaningful changes. onPhotoTaken saves the shot, sets
 * nextPosition and switches to REVIEW. finishReview and handleBack then use nextPosition to return
 * to TAKE or PREVIEW, and every path needs stateViewModel.captureInfo to be non-null first.
 */
package com.dortefen.vrcar.capture.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dortefen.vrcar.capture.bean.CarCaptureInfo
import com.dortefen.vrcar.capture.bean.OuterPoint
import com.dortefen.vrcar.capture.database.CarCaptureRepository
import com.dortefen.vrcar.capture.event.EventReporter
import com.dortefen.vrcar.capture.outer.core.OuterCaptureLayout.EventType
import com.dortefen.vrcar.capture.outer.core.OuterCaptureLayout.LayoutState
import com.dortefen.vrcar.capture.utils.CaptureRegistry
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.OrientationTracker
import kotlinx.coroutines.launch

/**
 * 外部拍摄视图模型。负责维护外部拍摄的步骤（TAKE、REVIEW、PREVIEW...等）及拍摄状态。
 */
class OuterViewModel(private val stateViewModel: StateViewModel) {
    /**
     * Two scenes are equal only when both index and sceneType match, and the hash combines both,
     * e.g. index 2 gives 62 plus the type's hash.
     */
    class OuterScene(val index: Int, val sceneType: SceneType) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is OuterScene) {
                return false
            }
            if (index != other.index) {
                return false
            }
            return sceneType == other.sceneType
        }

        override fun hashCode(): Int {
            return index * 31 + sceneType.hashCode()
        }

        override fun toString(): String {
            return "OuterScene(index=$index, sceneType=$sceneType)"
        }
    }

    enum class SceneType {
        INVALIDATE,
        TAKE,
        RETAKE,
        PREVIEW,
        REVIEW
    }

    private val logTag = "OuterModel"

    private var sceneState = MutableLiveData<OuterScene>()
    private var outerState = MutableLiveData<LayoutState>()
    private var readyState = MutableLiveData(false)

    val sceneData: MutableLiveData<OuterScene> = sceneState
    val outerData: MutableLiveData<LayoutState> = outerState
    val readyData: MutableLiveData<Boolean> = readyState

    /**
     * The !! throws when captureInfo is null, so every member reading carInfo needs it set
     * beforehand.
     */
    val carInfo: CarCaptureInfo
        get() = stateViewModel.captureInfo!!

    /**
     * Until a scene is set, the index reads 0 and the type reads INVALIDATE.
     */
    val sceneIndex: Int
        get() = sceneState.value?.index ?: 0

    val sceneType: SceneType
        get() = sceneState.value?.sceneType ?: SceneType.INVALIDATE

    var selectedIndex = 0

    /**
     * Raised in onPhotoTaken once the count reads 16; consumeCaptureFlag returns it and clears it
     * in one call.
     */
    var captureFlag = false


    init {
        CarLog.debug("$logTag , -----OuterViewModel Active -----")
        stateViewModel.viewModelScope.launch {
            // Read before this block sets any scene, so in the ready case the preview usually
            // starts at index 0.
            val newIndex = sceneIndex
            val newState: SceneType
            val newNextIndex: Int
            //已外观拍摄已经完成的判定
            if (carInfo.isOuterReady()) {
                newNextIndex = newIndex
                newState = SceneType.PREVIEW
            } else {
                newNextIndex = carInfo.getOuterCount()
                newState = SceneType.TAKE
            }
            selectedIndex = carInfo.option.outType
            setScene(OuterScene(newNextIndex, newState))
            //尚未拍摄外观时上报
            if (carInfo.getOuterCount() == 0) {
                EventReporter.instance.reportCarName(carInfo)
            }
        }
    }

    /**
     * Returns true only when it leaves RETAKE, so other back presses fall through to the caller.
     * When the exterior is ready, nextPosition is pinned to the retaken index so finishReview
     * lands on PREVIEW there; otherwise it keeps the value left by onPhotoTaken.
     */
    fun handleBack(): Boolean {
        if (sceneType == SceneType.RETAKE) {
            if (carInfo.isOuterReady()) {
                nextPosition = sceneIndex
            }
            finishReview()
            CarLog.debug(logTag + " BackAction, -----Outer Retake back Action -----")
            val event = EventReporter.instance
            event.reportCaptureResume(carInfo)
            return true
        }
        return false
    }

    fun consumeCaptureFlag(): Boolean {
        val res = captureFlag
        captureFlag = false
        return res
    }

    fun isOuterReady2(): Boolean {
        return carInfo.isOuterReady()
    }


    /**
     * Scene index used after a review; written by onPhotoTaken and handleBack, read by
     * finishReview.
     */
    private var nextPosition = 0
    fun retake() {
        setScene(OuterScene(sceneIndex, SceneType.RETAKE))
        EventReporter.instance.reportEditIndex(carInfo, sceneIndex)
    }

    fun finishReview() {

        CarLog.debug(logTag, "review finished. index: $sceneIndex, nex position: $nextPosition")
        if (carInfo.isOuterReady()) {
            setScene(OuterScene(nextPosition, SceneType.PREVIEW))
        } else {
            setScene(OuterScene(nextPosition, SceneType.TAKE))
        }
        EventReporter.instance.reportShotSkip(carInfo, sceneIndex)

    }


    fun release() {
    }

    fun setReady(value: Boolean) {
        readyState.setValue(value)
    }

    fun setScene(scene: OuterScene) {
        sceneState.value = scene
    }

    /**
     * A light event has no pose and a luminosity other than -100.0. The threshold is
     * config.luminosity percent of 255, e.g. 40 gives 102.0, and it is 0 without a config. A light
     * state is posted when it is the first state, when an unavailable light state follows a
     * different type, or when light availability flips.
     */
    fun onOuterEvent(event: LayoutState) {
        val currentState = LayoutState(true)
        val pos = event.sensorPose
        val light = event.luminosity
        val oldState = this.outerState.value
        if (pos == null && light != -100.0) {
            currentState.eventType = EventType.LIGHT
            val config = CaptureRegistry.instance.config
            currentState.available = light >= (config?.luminosity ?: 0) * 255.0f / 100.0f
            if (oldState == null || oldState.eventType != EventType.LIGHT && !currentState.available || oldState.eventType == EventType.LIGHT && oldState.available != currentState.available) {
                postOuterState(currentState)
            }
        } else if (pos != null) {
            // While the last posted state is an unavailable LIGHT one, pose events are dropped so
            // the brightness warning stays on screen.
            if (oldState != null && !oldState.available && oldState.eventType == EventType.LIGHT) {
                return
            }
            currentState.sensorPose = pos
            // The pitch check runs only once a reference angle is stored (non-zero): with
            // reference 10 and z 17 the gap is 7 > 5, so the state is PITCH and z becomes 7.
            if (Math.abs(pos.y) > 5) {
                currentState.available = false
                currentState.eventType = EventType.HORIZONTAL
            } else {
                if (carInfo.outerPitchAngle != 0) {
                    if (Math.abs(carInfo.outerPitchAngle.minus(pos.z)) > 5) {
                        currentState.available = false
                        currentState.eventType = EventType.PITCH
                        //显示当前车的坡度
                        currentState.sensorPose!!.z = event.sensorPose!!.z - carInfo.outerPitchAngle
                    }
                }
            }
            // Consecutive available states post nothing, while every unavailable state is posted,
            // and so is the first available state after one.
            if (oldState != null && oldState.available && currentState.available) {
                //继续有效
                return
            }
            postOuterState(currentState)
        }
    }

    private fun postOuterState(state: LayoutState) {
        outerState.value = state
    }


    /**
     * On failure it only logs, and the scene is left unchanged.
     */
    fun onPhotoTaken(success: Boolean) {
        if (!success) {
            CarLog.error("照片拍摄失败OuterViewModel")
            return
        }
        stateViewModel.viewModelScope.launch {
            val curIndex = sceneIndex
            val position = carInfo.getOuterCount()
            if (position == 0) {
                //首张拍摄时记录外观俯仰角
                carInfo.outerPitchAngle = OrientationTracker.instance.getRoll()
            }
            // position is the stored count before saving. Below 15 the next index is curIndex + 1.
            // At 15 (the sixteenth shot) it wraps to 0. At 16 nothing is saved here and the next
            // index stays at curIndex.
            if (position < 15) {
                nextPosition = curIndex + 1
                //递增OuterIndex
                CarCaptureRepository.saveWithOuterPoint(CaptureRegistry.instance.appContext!!, carInfo, OuterPoint(curIndex))
            } else if (position == 15) {
                //从头开始
                nextPosition = 0
                CarCaptureRepository.saveWithOuterPoint(CaptureRegistry.instance.appContext!!, carInfo, OuterPoint(curIndex))
            } else if (position == 16) {
                nextPosition = curIndex
            }
            val cs = carInfo
            // The count is read again after saving, so the flag can be raised by the save just
            // made.
            if (cs.getOuterCount() == 16) {
                captureFlag = true
            }
            if (sceneType == SceneType.RETAKE) {
                EventReporter.instance.reportShotIndex(carInfo, curIndex)
            }
            // sceneIndex still holds the index just shot, so the review shows that photo.
            setScene(OuterScene(sceneIndex, SceneType.REVIEW))
            CarLog.debug(logTag, "review picture $curIndex")
            if (position >= 15) {
                EventReporter.instance.reportCaptureStart(carInfo)
            }
        }
    }
}
