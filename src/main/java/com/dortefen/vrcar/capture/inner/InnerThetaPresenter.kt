/*
 * Wraps a WVRCameraClient for one fragment. It connects the camera when the fragment resumes,
 * passes live preview bitmaps to a bound preview view, and takes pictures while reporting
 * progress, errors and the saved file with its pose to an InnerCaptureListener. Calls are expected
 * in this order: init(fragment), then bindPreview, then takePicture. The state field plus the
 * connecting and taking flags decide when connectCamera may start a new connection. Camera
 * callbacks reach the view through the fragment's lifecycleScope on the main dispatcher, and the
 * fragment's ON_DESTROY tears everything down.
 */
package com.dortefen.vrcar.capture.inner

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.dortefen.vrcar.cameras.WVRCameraClient
import com.dortefen.vrcar.cameras.WVRCameraStatus
import com.dortefen.vrcar.cameras.callback.WVRCameraThetaCallback
import com.dortefen.vrcar.cameras.info.CameraResult
import com.dortefen.vrcar.cameras.info.WVRCameraInfo
import com.dortefen.vrcar.cameras.info.WVRCameraThetaInfo
import com.dortefen.vrcar.cameras.theta.ThetaTakePictureRequest.StatusCode
import com.dortefen.vrcar.cameras.theta.ThetaTakePictureRequest.TakePictureListener
import com.dortefen.vrcar.capture.cache.ConfigCache
import com.dortefen.vrcar.capture.outer.core.CameraPose
import com.dortefen.vrcar.capture.outer.core.CameraPoseHolder
import com.dortefen.vrcar.capture.utils.CaptureRegistry
import com.dortefen.vrcar.capture.utils.CarLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class InnerThetaPresenter(private val context : Context, val view: InnerCaptureListener) : WVRCameraThetaCallback, LifecycleObserver {

    /**
     * Created in init and cleared in destroy; while it is null, bindPreview, connectCamera and
     * takePicture only log an error.
     */
    private var client: WVRCameraClient? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var previewCallback: ((Bitmap) -> Unit)? = null

    var cameraInfo: WVRCameraThetaInfo? = null
        private set
    /**
     * True from initCamera until onInitResult, so a repeated ON_RESUME or init cannot start a
     * second connection.
     */
    private var connecting = false

    /**
     * Set when a capture starts and cleared on the main thread by onSuccess or onFail; while it is
     * set, connectCamera does nothing.
     */
    private var taking = false
    val isAlive
        get() = alive

    enum class State {
        NEW,
        INIT,
        BIND,
        DESTROY
    }

    private val tag = "InnerThetaPresenter"

    /**
     * Volatile so writes from setAlive or destroy are visible to whichever thread delivers
     * onLivePreview.
     */
    @Volatile
    private var alive = true
    /**
     * Moves NEW to INIT in init, INIT to BIND in bindPreview, back to INIT when the preview
     * surface dies, and to DESTROY in destroy; connectCamera runs only in INIT.
     */
    private var state: State = State.NEW

    /**
     * Receives every lifecycle event but acts only on destroy and resume; the resume reconnect is
     * still filtered by connectCamera's own guard.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    private fun onState(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                CarLog.debug("$tag onState destroy ")
                destroy()
            }

            Lifecycle.Event.ON_RESUME -> {
                CarLog.debug("$tag onResume  $state")
                connectCamera()
            }

            else -> {

            }
        }
    }

    /**
     * Returns early while client is null, so a second call or a call before init does nothing. The
     * observer is removed first so no later event reaches this object, and a throwing
     * destroyCamera is caught so client is still cleared.
     */
    fun destroy() {
        if (client == null) {
            return
        }
        CarLog.debug("$tag destroy ")
        lifecycleOwner?.lifecycle?.removeObserver(this)
        lifecycleOwner = null
        state = State.DESTROY
        previewCallback = null
        alive = false

        try {
            client?.destroyCamera()
        } catch (e: Throwable) {
            CarLog.error("$tag destroyCamera error ${e.message}")
        }
        client = null
        connecting = false

    }

    fun setAlive(value: Boolean) {
        alive = value
    }

    /**
     * The cast throws if the client reports any other info type. Clearing connecting lets a later
     * resume reconnect.
     */
    override fun onInitResult(status: WVRCameraStatus, cameraInfo: WVRCameraInfo) {
        val info = cameraInfo as WVRCameraThetaInfo
        CarLog.debug("$tag cameras Result $status $info")
        this.cameraInfo = info
        connecting = false
        view.onCameraInitFinished(status == WVRCameraStatus.CAMERA_SUCCESS)
    }

    /**
     * Frames are dropped while the surface is not alive, and a null bitmap is ignored. Any
     * non-success status is reported to the view as a failed init.
     */
    override fun onLivePreview(bitmap: Bitmap?, status: WVRCameraStatus) {
        if (!alive) {
            return
        }
        if (status == WVRCameraStatus.CAMERA_SUCCESS) {
            bitmap?.let {
                previewCallback?.invoke(it)
            }
        } else {
            CarLog.error("$tag onLivePreview error $status")
            launchInLifecycle {
                view.onCameraInitFinished(false)
            }

        }
    }

    /**
     * Returns false if the fragment has no context, because the elvis return leaves before a
     * client is made. state is set to INIT before addObserver, so a resumed fragment gets a
     * catch-up ON_RESUME that connects at once; the explicit connectCamera call below is then
     * skipped because connecting is already true.
     */
    @Synchronized
    fun init(fragment: Fragment): Boolean {
        if (client == null) {
            client = WVRCameraClient(
                fragment.context?.applicationContext ?: return false,
                WVRCameraThetaInfo(),
                this
            )
        }
        if (state == State.BIND) {
            CarLog.debug("$tag is in bind, not need init")
            return false
        }
        lifecycleOwner = fragment
        state = State.INIT
        fragment.lifecycle.addObserver(this)

        connectCamera()
        return true
    }

    /**
     * When the surface listener reports not alive, state drops back to INIT and the live preview
     * is released, so the next ON_RESUME can reconnect.
     */
    fun bindPreview(previewView: InnerLivePreviewView) {

        client?.let {
            state = State.BIND
            previewView.surfaceListener = { flag ->
                CarLog.debug("$tag previewView lifecycle alive $flag")
                setAlive(flag)
                if (!isAlive) {
                    state = State.INIT
                    it.releaseLivePreview()
                }
            }
            previewCallback = previewView.dataProvider
            it.livePreview
        } ?: run {
            CarLog.error("$tag bindPreView fail, please init first")
        }
    }

    private fun connectCamera() {
        if (state != State.INIT || connecting || taking) return

        client?.let {
            connecting = true
            it.initCamera()
            CarLog.debug("$tag connect theta Camera")
        } ?: run {
            CarLog.error("$tag connectCamera fail, please init first")
        }
    }

    /**
     * Uses JPEG quality 80 when CaptureRegistry has no config. taking is set before the request is
     * sent.
     */
    fun takePicture(photoFile: File) {
        client?.let {
            taking = true
            val qTem = CaptureRegistry.config?.jpegQuality ?: 80 //jpeg质量
            val configData = ConfigCache.getThetaConfig(context)
            CarLog.debug("$tag connectCamera configData = $configData")
            it.takePicture(qTem, configData, photoFile, PictureCallback(photoFile))
        } ?: run {
            CarLog.error("$tag takePicture fail, please init first")
        }
    }

    /**
     * Does nothing when lifecycleOwner is null, for example after destroy, so callbacks that
     * arrive then are dropped, including the reset of taking.
     */
    private fun launchInLifecycle(block: suspend CoroutineScope.() -> Unit) {
        lifecycleOwner?.lifecycleScope?.launch(Dispatchers.Main, block = block)
    }

    /**
     * Maps the capture to a progress value. Composing covers 10 to 50: START sets 10, each RUNNING
     * adds 10 and is capped at 49, so the values run 20, 30, 40, 49, 49, and END sets 50.
     * Exporting maps percent 0 to 100 onto 50 to 90, so 25 gives 60. Success reports 100.
     */
    inner class PictureCallback(private val file: File) : TakePictureListener {
        var progress = 0
        override fun onComposePictureStatus(code: StatusCode) {
            CarLog.debug("$tag camera onComposePictureStatus $code")
            when (code) {
                StatusCode.START -> progress = 10
                StatusCode.RUNNING -> {
                    progress = (progress + 10).let { if (it >= 50) 49 else it }
                }

                StatusCode.END -> progress = 50
                else -> {
                }
            }
            launchInLifecycle {
                view.onIndexChanged(progress)
            }
        }

        override fun onExportingStatus(code: StatusCode, percent: Int) {
            progress = (50 + percent * 0.4).toInt()
            launchInLifecycle {
                view.onIndexChanged(progress)
            }
        }

        override fun onFail(status: WVRCameraStatus) {
            CarLog.debug("$tag camera onFail $status")
            launchInLifecycle {
                taking = false
                view.onCameraError(status.msg)
            }
        }

        override fun onRequestSuccess() {
            CarLog.debug("$tag camera onRequestSuccess ")
            launchInLifecycle {
                progress =  10
                view.onIndexChanged(progress)
            }
        }

        /**
         * Builds the pose from the yaw, roll and pitch in the result and reports it with a file
         * Uri for the path given to takePicture.
         */
        override fun onSuccess(cameraResult: CameraResult) {
            val uri = Uri.fromFile(file)
            CarLog.debug("$tag camera onSuccess $uri")
            launchInLifecycle {

                taking = false
                view.onIndexChanged(100)
                val pose = CameraPose().also {
                    it.yaw = cameraResult.yaw
                    it.roll = cameraResult.roll
                    it.pitch = cameraResult.pitch
                }
                val poseHolder = CameraPoseHolder().also {
                    it.pose = pose
                }

                view.onPhotoSaved(uri, poseHolder)
            }

        }
    }

}
