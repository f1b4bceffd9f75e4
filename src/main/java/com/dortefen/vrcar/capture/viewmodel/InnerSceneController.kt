/*
 * Drives interior capture as a small state machine over one mutable InnerState, which is published
 * through sceneData. At construction it builds the point list from the shared captureInfo and
 * resumes at the last completed point. It starts in PREVIEW or TAKE_PIC depending on that point's
 * active flag, and with no info it raises noInfoData instead. takePicture marks and saves the
 * current point, then returns to PREVIEW; advanceScene asks computeNextScene where to go next, and
 * handleBack sends the edit and retake scenes back to PREVIEW. Every transition goes through
 * changeScene, which mutates the same state object and posts it.
 */
package com.dortefen.vrcar.capture.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dortefen.vrcar.capture.bean.CapturePoint
import com.dortefen.vrcar.capture.database.CarCaptureRepository
import com.dortefen.vrcar.capture.event.EventReporter
import com.dortefen.vrcar.capture.inner.InnerPointHelper
import com.dortefen.vrcar.capture.outer.core.CameraPoseHolder
import com.dortefen.vrcar.capture.utils.CaptureRegistry
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.viewmodel.CaptureStep.EDIT_CAR_HEAD
import com.dortefen.vrcar.capture.viewmodel.CaptureStep.EDIT_TRIPOD
import com.dortefen.vrcar.capture.viewmodel.CaptureStep.PREVIEW
import com.dortefen.vrcar.capture.viewmodel.CaptureStep.PREVIEW_ALL_END
import com.dortefen.vrcar.capture.viewmodel.CaptureStep.RE_TAKE_PIC
import com.dortefen.vrcar.capture.viewmodel.CaptureStep.TAKE_PIC
import kotlinx.coroutines.launch

/* 内景采集的场景状态与跳转逻辑 */
class InnerSceneController(private val stateViewModel: StateViewModel) {

    private val tag = "InnerStateModel"

    /**
     * This is read from stateViewModel on each access and may be null, which the init block and
     * the no-info path handle.
     */
    val captureInfo get() = stateViewModel.captureInfo

    // ---------------------------------------------------------------------------------------------
    // 内景场景控制
    // ---------------------------------------------------------------------------------------------

    private val sceneLiveData by lazy { MutableLiveData<InnerState>() }
    /**
     * Set to true when there is no capture info or no current state; postValue lets any thread
     * raise it.
     */
    private val noInfoLiveData by lazy { MutableLiveData<Boolean>() }

    val noInfoData get() = noInfoLiveData

    val sceneData: LiveData<InnerState> get() = sceneLiveData

    init {
        captureInfo?.let {
            // A save event is reported only when no interior point has been captured yet.
            if (it.getInnerCount() == 0) {
                EventReporter.reportCaptureSave(it)
            }
            val list = InnerPointHelper.buildPointList(it)
            var index = 0
            var scene = CaptureStep.TAKE_PIC

            // 定位到第一个未采集点之前的最后一个已采集点
            var point = list[0]
            // The loop stops at the first incomplete point. Example: completion [done, done, not,
            // done] gives index 1. If the first point is incomplete, index stays 0 and point stays
            // list[0].
            for ((i, p) in list.withIndex()) {
                if (!p.isComplete()) {
                    break
                }
                index = i
                point = p
            }

            if (point.isActive) {
                // 进入预览界面(active=true)
                scene = CaptureStep.PREVIEW
            }

            CarLog.debug("$tag active, start Scene $scene $index")

            // 第一次进入内景采集的时候，根据active状态进入预览点位或者拍摄点位
            sceneLiveData.value = InnerState(
                captureInfo = it,
                innerList = list,
                scene = scene,
                index = index)
        } ?: run {
            noInfoLiveData.postValue(true)
        }
    }

    /**
     * Returns the live state; a missing state also raises the no-info flag, so callers only need
     * to check for null.
     */
    fun getCurrentState(): InnerState? {
        return sceneLiveData.value ?: run {
            noInfoLiveData.postValue(true)
            return@getCurrentState null
        }
    }

    /**
     * Returns true when the back press is consumed. The cancel action is stored on the state
     * before changeScene posts it, so observers see which edit was dropped, and the index is kept.
     */
    fun handleBack(): Boolean {
        return sceneLiveData.value?.let { state ->
            when (state.scene) {
                EDIT_TRIPOD -> {
                    CarLog.debug("$tag BackAction, ----- Inner EDIT_TRIPOD Back Action -----")
                    state.action = EditAction.CANCEL_EDIT_TRIPOD
                    changeScene(PREVIEW)
                    EventReporter.reportFrameSkipped(state.captureInfo, state.index)
                    true
                }
                EDIT_CAR_HEAD -> {
                    CarLog.debug("$tag BackAction, ----- Inner EDIT_CAR_HEAD Back Action -----")
                    state.action = EditAction.CANCEL_EDIT_CAR_HEAD
                    changeScene(PREVIEW)
                    EventReporter.reportFrameRecognized(state.captureInfo, state.index)
                    true
                }
                RE_TAKE_PIC -> {
                    CarLog.debug("$tag BackAction, ----- Inner RE_TAKE_PIC Back Action -----")
                    changeScene(PREVIEW)
                    EventReporter.reportGalleryIndex(state.captureInfo, state.index)
                    true
                }
                else -> false
            }
        } ?: false
    }

    fun takePicture(posePackage: CameraPoseHolder?,
                    action: (CaptureStep, CapturePoint) -> Unit) {
        // With no app context or no state, nothing is marked, the callback is not run and nothing
        // is saved.
        val context = CaptureRegistry.appContext ?: return
        val currentState = getCurrentState() ?: return

        val cp = currentState.currentPoint
        cp.isActive = true
        cp.calibration = posePackage?.getPose()

        // The callback runs synchronously, before the save, with the scene the picture was taken
        // in.
        action(currentState.scene, cp)

        stateViewModel.viewModelScope.launch {
            val info = currentState.captureInfo
            val scene = currentState.scene
            val isReTake = scene == RE_TAKE_PIC
            if (isReTake) {
                // A retake clears the point's flags before it is saved again.
                cp.flags = 0
            }
            CarCaptureRepository.saveWithBean(context, info, cp)

            CarLog.debug("$tag onTakePicSuccess, scene:$scene pose:${posePackage?.getPose()}")
            // No index is passed, so the point index is kept and only the scene returns to
            // PREVIEW.
            changeScene(PREVIEW)

            if (isReTake) {
                EventReporter.reportShotRetake(info, cp.index)
            }
        }
    }


    /**
     * 根据当前场景计算下一个场景，不需要切换时返回 null
     */
    private fun computeNextScene(state: InnerState): CaptureStep? {

        // Example: in PREVIEW at index 2 of a three-point list with a calibrated point,
        // getOrNull(3) is null, so the result is PREVIEW_ALL_END.
        return when(state.scene) {

            PREVIEW -> {
                // An uncalibrated point must pass through the tripod edit before the flow moves
                // on.
                if (state.currentPoint.isUncalibrated()) {
                    EDIT_TRIPOD
                } else {
                    // 下一个点已激活则预览，否则拍摄；没有下一个点则全部结束
                    val nextPoint = state.innerList.getOrNull(state.index + 1)
                    if (nextPoint == null) {
                        PREVIEW_ALL_END
                    } else if (nextPoint.isActive) {
                        PREVIEW
                    } else {
                        TAKE_PIC
                    }
                }

            }

            EDIT_TRIPOD -> {
                // 下一个点已激活则预览，否则拍摄；没有下一个点则全部结束
                val nextPoint = state.innerList.getOrNull(state.index + 1)

                if (nextPoint == null) {
                    PREVIEW_ALL_END
                } else if (nextPoint.isActive) {
                    PREVIEW
                } else {
                    TAKE_PIC
                }
            }

            else -> null
        }

    }

    fun advanceScene(function: ((CaptureStep) -> Unit)? = null) {
        val state = getCurrentState() ?: return
        val nextScene = computeNextScene(state) ?: return

        // TAKE_PIC and PREVIEW move to the next point; EDIT_TRIPOD and PREVIEW_ALL_END keep the
        // current index. The callback gets the new scene after it has been posted.
        val index = state.index
        changeScene(
            nextScene,
            when(nextScene){
                TAKE_PIC -> index + 1
                PREVIEW -> index + 1
                else -> index
            }
        )
        function?.invoke(nextScene)
    }

    fun changeScene(newScene: CaptureStep, index: Int? = null) {
        val state = getCurrentState() ?: return
        val oldScene = state.scene
        val oldIndex = state.index
        // The early return happens only when an index is given; with a null index the same scene
        // is still posted again.
        if (oldScene == newScene && index != null && oldIndex == index) return // 场景和下标都未改变时直接返回，不通知更新
        state.scene = newScene
        index?.let { state.index = it }

        CarLog.debug("$tag viewModel change Scene from $oldScene to $newScene , index $oldIndex to ${state.index} extra ${state.action}")
        // The same mutable object is posted each time, and LiveData delivers only the latest of
        // several posts made before dispatch.
        sceneLiveData.postValue(state)
    }

}
