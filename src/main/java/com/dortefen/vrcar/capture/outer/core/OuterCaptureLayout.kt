/*
 * Hosts the outer camera preview with its capture guidance overlays, and picks one of two camera
 * paths at construction. Devices that support HMS wide-angle get the rotated HMS preview; all
 * others get a CameraX PreviewView bound to the owner's lifecycle, and an HMS init failure falls
 * back to CameraX. Orientation and brightness samples go out to the host through LayoutListener as
 * LayoutState. The host sends judged states back through onCaptureEvent, which switches warnings
 * and indicators on and off. Orientation tracking runs only while the layout is visible and the
 * owner is resumed.
 */
package com.dortefen.vrcar.capture.outer.core

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.assistant.HorizontalIndicatorView
import com.dortefen.vrcar.capture.assistant.OverlayView
import com.dortefen.vrcar.capture.assistant.PitchIndicatorView
import com.dortefen.vrcar.capture.hms.HMSCameraPresenter
import com.dortefen.vrcar.capture.hms.HMSCameraPreview
import com.dortefen.vrcar.capture.hms.HarmonyOSUtils
import com.dortefen.vrcar.capture.utils.CapturePaths
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.DisplayUtils
import com.dortefen.vrcar.capture.utils.OrientationTracker
import kotlin.math.abs

/**
 * The view adds itself as an observer of the given owner's lifecycle and drops its listener and
 * owner references on ON_DESTROY.
 */
class OuterCaptureLayout(
    context: Context,
    outerType: Int,
    lifecycleOwner: LifecycleOwner,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), CameraCallback, LifecycleObserver,
    OrientationTracker.OrientationListener {

    /**
     * Kept non-null for camera binding and observing, while the nullable copy on the field below
     * is cleared on destroy so late camera callbacks can tell the owner is gone.
     */
    private val owner: LifecycleOwner = lifecycleOwner
    private val logTag = OuterCaptureLayout::class.java.simpleName
    private var captureListener: LayoutListener? = null
    private var lifecycleOwner: LifecycleOwner? = lifecycleOwner

    /**
     * Lazy, so the CameraX presenter is only built once the CameraX path, a non-HMS capture or a
     * successful CameraX init first touches it.
     */
    private val cameraPresenter by lazy { CameraPresenter(this) }
    private lateinit var rootLayout: FrameLayout
    private lateinit var hmsPreview: HMSCameraPreview
    private lateinit var previewView: PreviewView
    private lateinit var overlayView: OverlayView
    private lateinit var captureEnableText: TextView
    private lateinit var horizontalWarningText: TextView
    private lateinit var pitchWarningText: TextView
    private lateinit var lightWarningText: TextView
    private lateinit var videoTipsLayout: LinearLayout
    private lateinit var horizontalIndicator: HorizontalIndicatorView
    private lateinit var pitchIndicator: PitchIndicatorView

    /**
     * Stays null unless the device reports HMS wide-angle support.
     */
    private var hmsPresenter: HMSCameraPresenter? = null

    private var successCallback: (() -> Unit)? = null
    private var errorCallback: (() -> Unit)? = null

    init {
        // Inflate view from xml file
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_outer_capture, this, true)
        // The non-null assertions fail fast at construction if the inflated layout lacks any
        // expected id.
        rootLayout = rootView.findViewById(R.id.los_layout)!!
        hmsPreview = rootView.findViewById(R.id.los_hms_camera_preview)!!
        previewView = rootView.findViewById(R.id.los_preview_view)!!
        overlayView = rootView.findViewById(R.id.los_overlay_view)!!
        overlayView.outerType = outerType
        captureEnableText = rootView.findViewById(R.id.vr_car_capture_enable)!!
        horizontalWarningText = rootView.findViewById(R.id.tv_horizontal_warning)!!
        pitchWarningText = rootView.findViewById(R.id.tv_pitch_warning)!!
        lightWarningText = rootView.findViewById(R.id.tv_light_warning)!!
        videoTipsLayout = rootView.findViewById(R.id.vr_car_video_tips)!!
        horizontalIndicator = rootView.findViewById(R.id.hori_view)!!
        pitchIndicator = rootView.findViewById(R.id.pitch_view)!!

        // 支持 HMS 广角相机拍摄
        if (HarmonyOSUtils.isSupportWideAngle(context)) {
            // Rotating by 270 degrees turns a 4:3 preview sideways, and the translations shift it
            // by half the width/height difference. For example, screenHeight 1080 gives
            // previewWidth 1440, translationX 180 and translationY -180; integer division
            // truncates, so 1000 gives 1333.
            hmsPreview.run {
                visibility = View.VISIBLE
                previewView.visibility = View.GONE
                rotation = 270f
                val screenHeight = DisplayUtils.getScreenHeight(context)
                val previewWidth = screenHeight * 4 / 3
                translationX = (previewWidth - screenHeight) / 2f
                translationY = (screenHeight - previewWidth) / 2f
            }
            // This layout is passed as the callback, so an HMS init failure comes back through
            // onCameraInitFinished with useHMS true.
            hmsPresenter = HMSCameraPresenter(context, hmsPreview, this, owner)
        } else {
            initCameraX()
        }
        // Lifecycle observe
        owner.lifecycle.addObserver(this)
    }

    /**
     * Life Cycle callback
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    private fun onState(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event) {
        // Receives every lifecycle event, but only resume, pause and destroy are acted on.
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                CarLog.debug("$logTag onResume")
                // Orientation updates are only registered when the layout is visible on resume;
                // onVisibilityChanged covers later visibility changes.
                if (visibility == View.VISIBLE) {
                    OrientationTracker.register(context, this)
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                CarLog.debug("$logTag onPause")
                OrientationTracker.unregister(context, this)
            }
            Lifecycle.Event.ON_DESTROY -> {
                // After this, onCameraInitFinished returns early and no further layout state
                // reaches the old listener.
                this.lifecycleOwner = null
                captureListener = null
                lifecycleOwner.lifecycle.removeObserver(this)
            }
            else -> {
            }
        }
    }

    /**
     * set out camera type
     **/
    fun setOuterType(outType: Int) {
        overlayView.updatePosition(outType)
    }

    /**
     * listen layout visible change , register or unregister orientation listener
     **/
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The visibility argument belongs to changedView, which may be an ancestor, so both it and
        // this view must be VISIBLE before tracking starts.
        if (visibility == View.VISIBLE && this.visibility == View.VISIBLE) {
            OrientationTracker.register(context, this)
        } else {
            OrientationTracker.unregister(context, this)
        }
    }

    fun setOnCaptureEventChangeListener(listener: LayoutListener) {
        captureListener = listener
    }

    fun setOnTakePictureErrorListener(listener: () -> Unit) {
        errorCallback = listener
    }

    fun setOnTakePictureSuccessListener(listener: () -> Unit) {
        successCallback = listener
    }

    /**
     * take out camera picture
     **/
    fun takePicture(captureId: String, index: Int) {
        val dirFile = CapturePaths.getOuterDirectory(context, captureId)
        val outputFile = PhotoSaver.indexedJpgFile(dirFile, index)

        // The HMS preview stays visible only while the HMS path is active, so a capture goes to
        // whichever camera path is currently in use.
        if (hmsPreview.visibility == View.VISIBLE) {
            hmsPresenter?.captureImage(outputFile)
        } else {
            cameraPresenter.takePicture(outputFile)
        }
    }

    /**
     * show video shoot tips , dismiss after 3s
     * */
    fun showVideoTips() {
        videoTipsLayout.visibility = VISIBLE
        // Each call posts its own hide after 3000 ms on the view's queue.
        videoTipsLayout.postDelayed({ hideVideoTips() }, 3000)
    }

    private fun hideVideoTips() {
        videoTipsLayout.visibility = GONE
    }

    /**
     * Init camera presenter
     * light sensor callback
     * */
    private fun startPresenter() {
        // The presenter is initialized before the brightness callback is attached. Each sample is
        // forwarded only while the layout is shown, as a LayoutState carrying just the luminosity,
        // with available left at its default of true.
        cameraPresenter.apply {
            initialize(context)
            setBrightnessCallback { sample ->
                if (isShown) {
                    captureListener?.onLayoutStateChanged(LayoutState(luminosity = sample))
                }
            }
        }
    }

    /**
     * Init Camera X to open Camera , when disable using HMS
     *
     **/
    private fun initCameraX() {
        // Also the fallback after an HMS failure, so the HMS preview is hidden here; that
        // visibility is what takePicture and onCameraInitFinished later use to choose the CameraX
        // path.
        hmsPreview.visibility = View.GONE
        previewView.visibility = View.VISIBLE

        val cameraController = LifecycleCameraController(context)
        cameraController.bindToLifecycle(owner)
        previewView.apply {
            controller = cameraController
            addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                onPreviewLayout(
                    view,
                    left,
                    top,
                    right,
                    bottom,
                    oldLeft,
                    oldTop,
                    oldRight,
                    oldBottom
                )
            }
        }
        // Posted so presenter initialization runs from the message queue after this call returns
        // rather than during construction.
        rootLayout.post { startPresenter() }
    }

    private fun onPreviewLayout(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Only the new height is used. For example, a preview 720 px tall gives an overlay width
        // of 720 * 4 / 3 = 960.
        val previewHeight: Int = bottom - top
        // width set to 4/3 of height
        val previewWidth = previewHeight * 4 / 3
        CarLog.debug(logTag, "preView onLayout size = $previewWidth x $previewHeight")
        // Posted so the layout-param change and the relayout it triggers happen outside the layout
        // pass that fired this listener.
        rootLayout.post {
            applyPreviewWidth(previewWidth)
        }
    }

    private fun applyPreviewWidth(previewWidth: Int) {
        // The cast assumes the overlay's parent is a FrameLayout; any other parent type throws
        // ClassCastException.
        var params = overlayView.layoutParams as FrameLayout.LayoutParams

        params.width = previewWidth
        overlayView.layoutParams = params
    }

    /**
     * if HMS camera init fail, retry using CameraX
     * */
    private fun retryCameraInit() {
        initCameraX()
    }

    /**
     * camera open success or failed callback
     * */
    override fun onCameraInitFinished(success: Boolean, useHMS: Boolean) {
        // Returns without action once the owner has been destroyed.
        val owner = lifecycleOwner ?: return
        if (success) {
            // Camera init success
            CarLog.debug(logTag, "Camera init finished, bind preview")
            // The preview is bound only on the CameraX path; on the HMS path the PreviewView is
            // gone and nothing is bound here.
            if (previewView.visibility == View.VISIBLE) {
                cameraPresenter.bindPreview(owner, previewView)
            }
        } else if (useHMS) {
            // HMS camera init failed , retry with Camera X
            CarLog.debug(logTag, "Harmony CameraKit init failed ! ! ! retry init CameraX...")
            // The retry is posted to the main looper because initCameraX changes views and binds a
            // lifecycle, which Android requires on the main thread.
            Handler(Looper.getMainLooper()).post {
                retryCameraInit()
            }
        } else {
            // Camera init failed , show toast
            CarLog.debug(logTag, "Camera init failed!")
            Toast.makeText(context, R.string.vr_car_camera_init_failed, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Image save success callback
     * */
    override fun onPhotoSaved(saveUri: Uri, poseHolder: CameraPoseHolder?) {
        CarLog.debug(logTag, "Photo capture succeeded: $saveUri")
        // The saved Uri is only logged and the pose holder is ignored; the host just learns that
        // the capture succeeded.
        successCallback?.invoke()
    }

    override fun onCameraError(error: String) {
        CarLog.debug(logTag, "Photo capture fail: $error")
        errorCallback?.invoke()
    }

    /**
     * Gravity sensor callback
     * */

    override fun onOrientationChanged(sensorPose: OrientationTracker.SensorPose) {
        // Orientation samples are dropped while the layout is not shown, so the host only receives
        // poses it can act on.
        if (isShown) {
            captureListener?.onLayoutStateChanged(LayoutState(sensorPose = sensorPose))
        }
    }

    /**
     * Inbound half of the loop: the host turns the samples it received into an evaluated
     * LayoutState and passes it back here to update the overlay and guidance views.
     */
    fun onCaptureEvent(event: LayoutState) {
        if (!isShown) return

        overlayView.refresh(event.available)

        // When capture is allowed, every indicator and the horizontal and pitch warnings are
        // hidden, but the light warning keeps whatever state it had.
        if (event.available) {
            horizontalIndicator.visibility = GONE
            pitchIndicator.visibility = GONE
            horizontalWarningText.visibility = GONE
            pitchWarningText.visibility = GONE
            captureEnableText.visibility = VISIBLE
        } else {
            captureEnableText.visibility = GONE
            // A null eventType matches no branch, so only the enable text is hidden and the
            // warnings keep their previous state.
            when (event.eventType) {
                EventType.PITCH -> {
                    // PITCH events must carry a sensorPose, or the assertion throws. The indicator
                    // shows only within 20 degrees: z of 12 shows it with distance 12, while z of
                    // -25 hides it and leaves only the warning text.
                    val pitchAngle = event.sensorPose?.z!!
                    horizontalIndicator.visibility = GONE
                    horizontalWarningText.visibility = GONE
                    pitchWarningText.visibility = VISIBLE
                    lightWarningText.visibility = GONE
                    if (abs(pitchAngle) > 20) {
                        pitchIndicator.visibility = GONE
                    } else {
                        pitchIndicator.visibility = VISIBLE
                        pitchIndicator.setDistance(pitchAngle)
                    }
                }
                EventType.HORIZONTAL -> {
                    horizontalIndicator.visibility = VISIBLE
                    pitchIndicator.visibility = GONE
                    horizontalWarningText.visibility = VISIBLE
                    pitchWarningText.visibility = GONE
                    lightWarningText.visibility = GONE
                    // HORIZONTAL events must also carry a sensorPose; its y value drives the
                    // indicator angle.
                    horizontalIndicator.angleY = event.sensorPose?.y!!
                }
                // Light problems have no indicator, so only the light warning text is shown.
                EventType.LIGHT -> {
                    horizontalIndicator.visibility = GONE
                    pitchIndicator.visibility = GONE
                    horizontalWarningText.visibility = GONE
                    lightWarningText.visibility = VISIBLE
                    pitchWarningText.visibility = GONE
                }
                else -> {
                }
            }
        }
    }

    /**
     * Carries data both ways. Outbound samples fill only sensorPose or luminosity, with luminosity
     * staying at -100.0 when no brightness sample is present. Inbound states from the host set
     * available and eventType.
     */
    data class LayoutState(
        var available: Boolean = true,
        var eventType: EventType? = null,
        var sensorPose: OrientationTracker.SensorPose? = null,
        val luminosity: Double = -100.0
    ) {}

    /**
     * Selects which warning onCaptureEvent shows when capture is not available.
     */
    enum class EventType {
        // exception event notify
        HORIZONTAL,
        PITCH,
        LIGHT
    }
}
