/*
 * Runs the exterior-photo step: scene changes from a state holder built over the shared
 * StateViewModel decide whether the centre area shows the live capture layout, a multi-image
 * preview or a single-image review. The right-hand tools layout sends take, next, confirm and
 * retake actions back through a CaptureController. Taking a photo turns on a ready flag, which
 * shows a progress dialog until the capture layout reports success or error. First-use help runs
 * as a chain (guide video, then guide dialog, then video tips), each step gated by a "vr_car"
 * preference cached in a nullable field.
 */
package com.dortefen.vrcar.capture.outercapture

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.activity.CaptureActivity
import com.dortefen.vrcar.capture.assistant.CapturePage
import com.dortefen.vrcar.capture.event.EventReporter
import com.dortefen.vrcar.capture.gledit.ImageListing
import com.dortefen.vrcar.capture.gledit.OuterPreviewLayout
import com.dortefen.vrcar.capture.gledit.ProgressListener
import com.dortefen.vrcar.capture.gledit.ReviewMode
import com.dortefen.vrcar.capture.outer.core.CaptureController
import com.dortefen.vrcar.capture.outer.core.CaptureToolsLayout
import com.dortefen.vrcar.capture.outer.core.LayoutListener
import com.dortefen.vrcar.capture.outer.core.OuterCaptureLayout
import com.dortefen.vrcar.capture.outercapture.dialog.GuideDialog
import com.dortefen.vrcar.capture.outercapture.dialog.ProcessDialog
import com.dortefen.vrcar.capture.utils.AppPreferences
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.PermissionFragment
import com.dortefen.vrcar.capture.utils.SoundPlayer
import com.dortefen.vrcar.capture.utils.DisplayUtils as Utils
import com.dortefen.vrcar.capture.utils.showDialog
import com.dortefen.vrcar.capture.utils.showImmersiveDialog
import com.dortefen.vrcar.capture.view.JustifyAlignLayout
import com.dortefen.vrcar.capture.viewmodel.OuterViewModel
import com.dortefen.vrcar.capture.viewmodel.OuterViewModel.OuterScene
import com.dortefen.vrcar.capture.viewmodel.OuterViewModel.SceneType
import com.dortefen.vrcar.capture.viewmodel.PlaybackEvent
import com.dortefen.vrcar.capture.viewmodel.StateViewModel
import com.dortefen.vrcar.capture.viewmodel.TitleStyleViewModel
import com.dortefen.vrcar.capture.viewmodel.VideoUrl
import com.dortefen.vrcar.capture.viewmodel.VideoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 车辆外观拍摄界面
 */
class OuterCameraFragment : Fragment() {

    private val TAG = "OuterCameraFragment"

    private val captureViewModel: VideoViewModel by activityViewModels()
    private val sceneViewModel: StateViewModel by activityViewModels()
    private val assistantViewModel: TitleStyleViewModel by activityViewModels()
    /**
     * Built directly, not through a ViewModel provider, so this holder lives with this fragment
     * instance while the StateViewModel it wraps is activity-scoped.
     */
    private val captureState by lazy { OuterViewModel(sceneViewModel) }
    /**
     * One shared instance: start() sets autoPlay to false, the guide chain sets it to true, and
     * the video observer compares against it to ignore other videos.
     */
    private val guideVideo = VideoUrl(
        "https://cdn.example/videos/" +
                "outer_guide_1_0_0.mp4"
    )

    private var loadingDialog: ProcessDialog? = null
    /**
     * Last scene type handled by onStateChanged, so repeated emissions of the same type do not
     * rebuild the centre views.
     */
    private var currentState: SceneType? = null
    /**
     * Null until read from preferences; after that it only caches the answer, so preferences are
     * read at most once per fragment instance.
     */
    private var showOuterGuide: Boolean? = null
    private var showCaptureGuide: Boolean? = null
    /**
     * The pending two-second auto-advance from changeReview; resume() and stop() cancel it so a
     * manual action and the timer do not both advance the scene.
     */
    private var delayJob: Job? = null

    private lateinit var alignLayout: JustifyAlignLayout
    /**
     * Lazy and needs requireContext(), so it is first touched only after attach (in the scene
     * observer or pause()); layout-state changes are forwarded into captureState.
     */
    private val captureLayout by lazy {
        OuterCaptureLayout(requireContext(), captureState.selectedIndex, this).apply {
            setOnCaptureEventChangeListener(object : LayoutListener {
                override fun onLayoutStateChanged(state: OuterCaptureLayout.LayoutState) {
                    captureState.onOuterEvent(state)
                }
            })

            // Clearing ready here makes the readyData observer dismiss the loading dialog before
            // the photo result is recorded.
            setOnTakePictureSuccessListener {
                lifecycleScope.launch(Dispatchers.Main) {
                    captureState.setReady(false)
                    captureState.onPhotoTaken(true)
                    assistantViewModel.setTitleStyle(CapturePage.OUTER)
                }
            }

            // Same clearing as on success, but the photo is recorded as failed and a two-second
            // tip toast is shown.
            setOnTakePictureErrorListener {
                lifecycleScope.launch(Dispatchers.Main) {
                    captureState.setReady(false)
                    captureState.onPhotoTaken(false)
                    (activity as CaptureActivity).showTipToast(
                        R.string.vr_car_capture_failed_toast,
                        2000,
                        true
                    )
                }
            }
        }
    }
    /**
     * Each page the preview reports becomes a new OuterScene with the current scene type, so
     * swiping changes only the index, not the scene type.
     */
    private val previewView by lazy {
        OuterPreviewLayout(requireContext(), null).apply {
            setPreviewListener(object : ProgressListener {
                override fun onProgress(index: Int) {
                    captureState.setScene(OuterScene(index, captureState.sceneType))
                }
            })
        }
    }
    /**
     * Centre container. captureLayout and previewView are each added to it once (guarded by
     * indexOfChild) and then switched only by visibility.
     */
    private val placeholderLayout by lazy {
        FrameLayout(requireContext())
    }
    private lateinit var toolsLayout: CaptureToolsLayout
    private val toolsActionListener = object : CaptureController {
        override fun start() {
            // On-demand playback keeps autoPlay off, unlike the first-use guide, which turns it
            // on.
            guideVideo.autoPlay = false
            captureViewModel.playVideo(guideVideo)
            EventReporter.reportEditStart(captureState.carInfo)
        }

        override fun pause() {
            CarLog.debug("$TAG onTake click, ----- index: ${captureState.sceneIndex} -----")
            // Only TAKE and RETAKE take a picture; in any other scene this click does nothing.
            if (captureState.sceneType == SceneType.TAKE ||
                captureState.sceneType == SceneType.RETAKE
            ) {
                captureState.release()
                captureLayout.takePicture(captureState.carInfo.captureId, captureState.sceneIndex)
                SoundPlayer.play("vr_car_take_picture.mp3", true)

                // The result callbacks use launch(Dispatchers.Main), which posts rather than
                // running inline, so their setReady(false) comes after this setReady(true) even
                // when a callback fires on the main thread.
                captureState.setReady(true)
                // The last argument is true only for RETAKE, so a first take and a retake are
                // reported apart.
                EventReporter.reportRetake(
                    captureState.carInfo,
                    captureState.sceneIndex,
                    captureState.sceneType == SceneType.RETAKE
                )
            }
        }

        override fun resume() {
            // In REVIEW this skips the remaining auto-advance wait and finishes the review at
            // once.
            if (captureState.sceneType == SceneType.REVIEW) {
                CarLog.debug("$TAG captureTools, ----- next action click-----")
                delayJob?.cancel()
                advanceState()
            } else {
                // Confirm needs both a ready state and capture files on disk for this captureId;
                // either failure returns silently, and only the missing-files case is logged.
                if (!captureState.isOuterReady2()) {
                    return
                }

                if (!Utils.hasCaptureFiles(requireContext(), captureState.carInfo.captureId)) {
                    CarLog.error("$TAG captureTools, ----- Utils.verifyOuterFile error -----")
                    return
                }

                delayJob?.cancel()
                // Page index 2 moves the shared scene model past this exterior step.
                sceneViewModel.setPageIndex(2)

                EventReporter.reportCaptureConfirm(captureState.carInfo)
                CarLog.debug("$TAG captureTools, ----- go inner -----")
            }
        }

        override fun stop() {
            delayJob?.cancel()
            // Retake cancels any pending auto-advance first, then switches the assistant title to
            // the RETAKE mode.
            captureState.retake()
            assistantViewModel.setTitleStyle(SceneType.RETAKE.toAssistantMode())
            CarLog.debug("$TAG captureTools, ----- reTake click-----")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.fragment_outer_camera, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tools layout is created here and placed on the right; the placeholder fills the
        // centre with MATCH_PARENT in both directions.
        alignLayout = view.findViewById<JustifyAlignLayout>(R.id.camera_outer_justify_align_layout)!!.also { align ->
            toolsLayout = CaptureToolsLayout(requireContext()).also {
                align.setRightLayout(it)
            }
            align.addCenterView(
                placeholderLayout,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
        }
        view.findViewById<FrameLayout>(R.id.vr_car_guide_view_container)

        toolsLayout.setOnToolsActionChangedListener(toolsActionListener)
        // On every scene emission the tools are refreshed and the capture layout gets the index,
        // even when onStateChanged returns early because the type is unchanged; the guide chain is
        // re-entered each time, but its cached flags stop it repeating.
        captureState.sceneData.observe(viewLifecycleOwner) {
            CarLog.debug("$TAG Outer Scene changed: $currentState to ${it.sceneType}, Index: ${it.index}")

            toolsLayout.showScene(it.sceneType, captureState.sceneIndex, captureState.isOuterReady2())
            onStateChanged(it.sceneType)
            captureLayout.setOuterType(it.index)

            // Reaching index 1 can trigger the second-point guide, but showSecondUseGuide itself
            // only acts in TAKE.
            if (it.index == 1) {
                showSecondUseGuide()
            }
            showOuterGuideIfNeeded()
        }
        // Availability from the capture events enables or disables the take button, and the same
        // event is passed to the capture layout.
        captureState.outerData.observe(viewLifecycleOwner) {
            toolsLayout.setTakeButtonEnabled(it.available)
            captureLayout.onCaptureEvent(it)
        }
        assistantViewModel.titleVisibleData.observe(viewLifecycleOwner) { previewView.setAssistVisible(it) }
        captureState.readyData.observe(viewLifecycleOwner) {
            if (it) {
                // A new dialog is created each time ready turns true; any earlier one is dismissed
                // first.
                loadingDialog?.dismiss()
                loadingDialog = ProcessDialog(requireContext())
                loadingDialog?.showImmersiveDialog()

            } else {
                loadingDialog?.dismiss()
            }
        }
        // Sets the title once from the current type, before the first scene emission arrives.
        assistantViewModel.setTitleStyle(captureState.sceneType.toAssistantMode())
    }

    /**
     * Back handling is delegated to captureState, and its result is returned unchanged.
     */
    fun canCapture() = captureState.handleBack()

    private fun advanceState() {
        captureState.finishReview()
    }

    private fun showVideoTips() {
        // The tips need both TAKE and a ready camera; clearing cameraReady makes them show once
        // for each time the camera becomes ready.
        if (captureState.sceneType == SceneType.TAKE && captureViewModel.cameraReady) {
            CarLog.debug(TAG, "show video tips")
            captureViewModel.cameraReady = false
            captureLayout.showVideoTips()
        }
    }

    private fun changePreview() {
        CarLog.debug("$TAG changePreview, ----- switch scene -----")
        if (placeholderLayout.indexOfChild(previewView) == -1) {
            placeholderLayout.addView(previewView)
        }
        previewView.showMode = ReviewMode.Preview
        previewView.setData(
            captureState.selectedIndex,
            ImageListing.listImagePaths(
                captureState.carInfo.captureId, requireContext()
            ),
            captureState.sceneIndex
        )
        // guideShown is consumed here, so the automatic preview runs once after the guide and not
        // on later returns to PREVIEW.
        if (captureViewModel.guideShown) {
            captureViewModel.guideShown = false
            previewView.startAutoPreview()
        }

        captureLayout.setVisibility(View.GONE)
        previewView.setVisibility(View.VISIBLE)
        // The review tip appears only when captureState's capture flag is consumed; a second
        // PREVIEW without a new capture leaves it hidden.
        if (captureState.consumeCaptureFlag()) {
            previewView.setReviewTipVisible(true)
        }
    }

    private fun changeReview() {
        CarLog.debug("$TAG changeReview, ----- switch scene -----")
        if (placeholderLayout.indexOfChild(previewView) == -1) {
            placeholderLayout.addView(previewView)
        }
        previewView.setData(
            captureState.selectedIndex,
            ImageListing.listImagePaths(captureState.carInfo.captureId, requireContext()),
            captureState.sceneIndex
        )

        captureLayout.setVisibility(View.GONE)
        // Review shows only the image at the current index, and the preview tip is hidden while it
        // is shown.
        previewView.showSingleImage(captureState.sceneIndex)
        previewView.setReviewTipVisible(false)

        // launchDelayed is an extension from DisplayUtils, so with(Utils) brings it into scope;
        // after 2000 ms advanceState() finishes the review unless the job has been cancelled.
        delayJob = with(Utils) {
            this@OuterCameraFragment.launchDelayed(2000L) {
                advanceState()
            }
        }
    }

    private fun changeTakePicture() {
        CarLog.debug("$TAG changeTakePicture, ----- switch take picture -----")

        if (placeholderLayout.indexOfChild(captureLayout) == -1) {
            placeholderLayout.addView(captureLayout)
        }

        // Touching previewView here creates it if it does not exist yet, even though it may never
        // have been added to the placeholder.
        previewView.setVisibility(View.GONE)
        captureLayout.setVisibility(View.VISIBLE)
    }

    private fun showOuterGuideIfNeeded() {
        if (showOuterGuide == null) {
            // Reading through all[...] with as? Boolean means a missing key, or one stored with
            // another type, counts as true instead of throwing.
            showOuterGuide = alignLayout.context
                .getSharedPreferences("vr_car", Context.MODE_PRIVATE)
                .all["outer_guide_video"] as? Boolean ?: true
        }

        if (showOuterGuide == true) {
            // Cleared in memory before playback, so later scene emissions cannot register a second
            // observer or replay the video.
            showOuterGuide = false

            captureViewModel.videoLiveData.observe(viewLifecycleOwner) {
                if (it != guideVideo) {
                    return@observe
                }

                when (it.playState) {
                    PlaybackEvent.VIDEO_END -> {
                        // The preference is written only when the video plays to the end; closing
                        // it early leaves it to play again on the next visit.
                        AppPreferences.saveBoolean(requireContext(), "outer_guide_video", false)
                    }
                    PlaybackEvent.VIEW_CLOSE -> {
                        // Closing the video view, whether it ended or not, continues the chain to
                        // the capture guide.
                        showCaptureGuideIfNeeded()
                    }
                    else -> {
                    }
                }
            }
            guideVideo.autoPlay = true
            captureViewModel.playVideo(guideVideo)
        } else {
            showCaptureGuideIfNeeded()
        }
    }

    private fun showSecondUseGuide() {
        if (captureState.sceneType != SceneType.TAKE) {
            return
        }

        // Same lenient read as the other flags; it is persisted as false before the guide shows,
        // so the hint, toast and sound happen once.
        if (requireContext().getSharedPreferences("vr_car", Context.MODE_PRIVATE)
                .all["SecondUseGuide_next"] as? Boolean
            ?: true
        ) {
            AppPreferences.saveBoolean(requireContext(), "SecondUseGuide_next", false)
            // Shows the next-position hint, a five-second tip toast and a sound together.
            toolsLayout.setNextPositionGuideVisible(true)
            (activity as CaptureActivity).showTipToast(
                R.string.vr_car_outer_capture_second_point_toast,
                5000
            )
            SoundPlayer.play("vr_car_outer_capture_second_point_toast.amr", true)
        }
    }

    private fun showCaptureGuideIfNeeded() {
        if (showCaptureGuide == null) {
            showCaptureGuide = requireContext().getSharedPreferences("vr_car", Context.MODE_PRIVATE)
                .all["FirstUseGuide_capture"] as? Boolean ?: true
        }

        if (showCaptureGuide == true) {
            showCaptureGuide = false
            GuideDialog(requireContext()).run {
                // Dismissing the dialog both persists the flag and continues to the video tips, so
                // the tips wait until the guide is closed.
                onDismissListener = {
                    AppPreferences.saveBoolean(requireContext(), "FirstUseGuide_capture", false)
                    showVideoTips()
                }

                showImmersiveDialog()
            }
        } else {
            showVideoTips()
        }

        // The intro dialog is checked on every call, independent of whether the guide dialog was
        // shown.
        if (captureViewModel.shouldShowIntro(requireContext())) {
            showDialog(
                messageRes = R.string.vr_car_outer_capture_check_voice_toast,
                positiveRes = R.string.vr_car_action_start_capture
            )
        }
    }

    private fun onStateChanged(type: SceneType) {
        if (currentState == type) {
            return
        }

        currentState = type
        when (type) {
            // An INVALIDATE scene finishes the activity; the tools and title below are still
            // updated before that happens.
            SceneType.INVALIDATE -> {
                CarLog.error("$TAG onViewCreated Failure(captureId.isNullOrEmpty)! ! !")
                activity?.finish()
            }
            // For example, a scene going from PREVIEW to RETAKE swaps the centre back to the live
            // capture layout.
            SceneType.TAKE,
            SceneType.RETAKE -> changeTakePicture()
            SceneType.PREVIEW -> changePreview()
            SceneType.REVIEW -> changeReview()
            else -> {
            }
        }

        toolsLayout.updateScene(type)
        assistantViewModel.setTitleStyle(type.toAssistantMode())
    }

    override fun onResume() {
        super.onResume()
        // If any permission was lost while away, the flow returns to page index 0.
        if (!PermissionFragment.hasAllPermissions(requireContext())) {
            sceneViewModel.setPageIndex(0)
        }
    }

    override fun onStop() {
        // The review tip is hidden on stop; only changePreview turns it back on.
        previewView.setReviewTipVisible(false)
        super.onStop()
    }

    override fun onDestroyView() {
        // The dialog is tied to this view's context, so it is dismissed and dropped when the view
        // goes away.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }

    /**
     * Maps a scene type to an assistant title. For RETAKE, a ready outer state gives
     * OUTER_PREVIEW_RETAKE, otherwise OUTER_RETAKE; unlisted types fall back to OUTER.
     */
    private fun SceneType.toAssistantMode(): CapturePage = when (this) {
        SceneType.TAKE,
        SceneType.REVIEW -> CapturePage.OUTER
        SceneType.RETAKE -> {
            if (captureState.isOuterReady2()) {
                CapturePage.OUTER_PREVIEW_RETAKE
            } else {
                CapturePage.OUTER_RETAKE
            }
        }
        SceneType.PREVIEW -> CapturePage.OUTER_PREVIEW
        else -> CapturePage.OUTER
    }
}
