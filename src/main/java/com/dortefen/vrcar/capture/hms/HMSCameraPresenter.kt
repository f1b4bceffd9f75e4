/*
 * Drives a Huawei CameraKit capture mode for a TextureView preview and saves JPEG shots to a file,
 * reporting results through CameraCallback. On resume, a background HandlerThread is started and
 * createMode runs on it once the preview texture exists. The mode then goes through onCreated,
 * configMode, configure and onConfigured, which starts the preview. A one-permit semaphore is
 * taken before createMode, released by the create callbacks, and taken again by onPause before the
 * mode is released. captureImage stores the target file, which actionDataCallback later writes on
 * the background thread.
 */
package com.dortefen.vrcar.capture.hms

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.media.Image
import android.net.Uri
import android.os.ConditionVariable
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import android.view.Surface
import android.view.TextureView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.huawei.camera.camerakit.ActionDataCallback
import com.huawei.camera.camerakit.ActionStateCallback
import com.huawei.camera.camerakit.CameraKit
import com.huawei.camera.camerakit.Mode
import com.huawei.camera.camerakit.ModeCharacteristics
import com.huawei.camera.camerakit.ModeConfig
import com.huawei.camera.camerakit.ModeStateCallback
import com.dortefen.vrcar.capture.outer.core.CameraCallback
import com.dortefen.vrcar.capture.utils.CarLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * HMS 相机管理类 将相机操作与具体页面逻辑隔离出来
 */
class HMSCameraPresenter(
    private val context: Context,
    private val preview: HMSCameraPreview,
    private val captureView: CameraCallback,
    lifecycleOwner: LifecycleOwner
) : LifecycleObserver {

    private val logTag = javaClass.simpleName

    /**
     * Upper bound in milliseconds that setPreviewSize blocks the background thread waiting for the
     * preview texture to report a size change.
     */
    private val previewSizeTimeoutMs = 5000.toLong()
    /**
     * Closed by setPreviewSize and opened by onSurfaceTextureSizeChanged, so the background thread
     * can wait for the view to resize before the buffer size is set.
     */
    private val previewSizeReady = ConditionVariable()

    /**
     * Set at construction and set again on every createMode call; a null result there is treated
     * as the device lacking CameraKit.
     */
    private var cameraKit: CameraKit? = CameraKit.getInstance(context.applicationContext)

    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    private var photoFile: File? = null

    private var cameraMode: Mode? = null
    /**
     * Requested mode type; createMode replaces it with 1 when the first camera does not list it
     * among its supported modes.
     */
    private var modeType: Int = 3
    private var modeConfigBuilder: ModeConfig.Builder? = null
    private var modeCharacteristics: ModeCharacteristics? = null
    private var previewSize: Size? = null

    /**
     * Written by lifecycle callbacks on the main thread and read in onCreated on the background
     * thread, hence volatile.
     */
    @Volatile
    private var isPaused = false

    /**
     * 后台线程同步操作锁 防止相机被重复打开和关闭
     */
    private val cameraLock = Semaphore(1)

    /**
     * Registers the annotated onResume, onPause and onDestroy methods, so the camera follows the
     * owner's lifecycle with no calls from the page.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * HMSCameraPreview 监听
     */
    private val surfaceTextureListener: TextureView.SurfaceTextureListener =
        object : TextureView.SurfaceTextureListener {

            override fun onSurfaceTextureAvailable(
                texture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                CarLog.debug("$logTag, onSurfaceTextureAvailable")
                // Runs only after onResume has installed this listener; if the background handler
                // is null the post is skipped and no mode is created.
                backgroundHandler?.post {
                    createMode()
                }
            }

            override fun onSurfaceTextureSizeChanged(
                texture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // Wakes a setPreviewSize call that is blocked waiting for the view to take the new
                // aspect ratio.
                previewSizeReady.open()
            }

            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                CarLog.debug("$logTag, onSurfaceTextureDestroyed")
                // Returning true lets TextureView release the SurfaceTexture itself after this
                // call.
                return true
            }

            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
            }
        }

    /**
     * 数据回调相关监听
     */
    private val actionDataCallback: ActionDataCallback = object : ActionDataCallback {
        override fun onImageAvailable(mode: Mode, type: Int, image: Image) {
            CarLog.debug("$logTag, onImageAvailable: save img")
            // Only images of type 1 are written to disk; any other type is only logged.
            if (type == 1) {
                // The whole remaining content of the first plane is copied into a byte array,
                // which becomes the file's bytes.
                val dataBuffer = image.planes[0].buffer
                val imgBuffer = ByteArray(dataBuffer.remaining())
                dataBuffer.get(imgBuffer)
                try {
                    // photoFile is the file passed to the most recent captureImage call.
                    val output = FileOutputStream(photoFile!!)
                    output.use { it.write(imgBuffer) }
                    // The image is closed in finally, whether or not the write succeeds.
                    output.close()
                    val fileUri = Uri.fromFile(photoFile)
                    CarLog.debug("$logTag, onImageAvailable onTakePictureSuccess uri = $fileUri")
                    // Success is reported with the file's Uri and a null second argument.
                    captureView.onPhotoSaved(fileUri, null)
                } catch (e: IOException) {
                    CarLog.debug("$logTag, IOException when write in IOException (msg = ${e.message})")
                    // The error is forwarded only when the exception carries a message; otherwise
                    // it is only logged.
                    e.message?.let { captureView.onCameraError(it) }
                } finally {
                    image.close()
                }
            } else {
                CarLog.debug("$logTag, onImageAvailable type = $type")
            }
        }
    }


    /**
     * Both callbacks only log; preview and capture outcomes reach the page through other paths.
     */
    private val actionStateCallback: ActionStateCallback = object : ActionStateCallback {
        override fun onTakePicture(mode: Mode, state: Int, result: ActionStateCallback.TakePictureResult) {
            CarLog.debug("$logTag, onTakePicture state = $state")
        }


        override fun onPreview(mode: Mode, state: Int, result: ActionStateCallback.PreviewResult) {
            CarLog.debug("$logTag, onPreview state = $state")
        }
    }

    /**
     * 核心模式状态回调接口
     */
    private val modeStateCallback = object : ModeStateCallback {

        override fun onCreated(mode: Mode) {
            // The create is finished either way, so the permit taken in createMode is returned
            // first, before the paused check can return early.
            backgroundThreadSemaphoreRelease()
            // A mode that finishes creating after onPause is released at once and never stored, so
            // a stale mode cannot outlive the pause.
            if (isPaused) {
                mode.release()
                return
            }
            // The mode, its characteristics and its config builder are kept for configMode, which
            // reads all three.
            cameraMode = mode
            modeCharacteristics = mode.modeCharacteristics
            modeConfigBuilder = cameraMode!!.modeConfigBuilder
            configMode()
            CarLog.debug("$logTag, mModeStateCallback onCreated onModeOpened: cameraId = ${cameraMode?.cameraId}")
        }

        override fun onCreateFailed(cameraId: String, type: Int, errorCode: Int) {
            CarLog.debug("$logTag, mModeStateCallback onCreateFailed with errorCode = $errorCode and with cameraId = $cameraId")
            backgroundThreadSemaphoreRelease()
            // Reports failure with the flags false and true, the same pair every other failure
            // path in this class uses.
            captureView.onCameraInitFinished(false, true)
        }

        // Reached after cameraMode.configure() in configMode; it applies zoom, focus and flash
        // where supported, then starts the preview and reports success.
        override fun onConfigured(mode: Mode) {
            // Setzoom
            val zoomRanges = modeCharacteristics?.supportedZoom
            if (zoomRanges != null && zoomRanges.isNotEmpty()) {
                val zoomRangeLower = zoomRanges[0]
                if (zoomRangeLower < 1) {
                    // Only a lower zoom bound below 1 is applied, clamped up to at least 0.6: a
                    // bound of 0.5 sets 0.6, a bound of 0.8 sets 0.8, and a bound of 1.0 is only
                    // logged.
                    var zoomResult: Int = if (zoomRangeLower <= 0.6) {
                        mode.setZoom(0.6f)
                    } else {
                        mode.setZoom(zoomRangeLower)
                    }
                    CarLog.debug("$logTag, onConfigured setZoom (zoomResult = $zoomResult)")
                } else {
                    CarLog.debug("$logTag, onConfigured setZoom fail (zoom = $zoomRangeLower)")
                }
            }

            // setFocus
            val autoFocus = modeCharacteristics?.supportedAutoFocus
            // Focus mode 1 is set only when the characteristics list it among the supported
            // auto-focus values.
            if (autoFocus != null && autoFocus.isNotEmpty()) {
                val ret = autoFocus.filter { e -> e == 1 }
                if (ret.isNotEmpty()) {
                    val focusResult = cameraMode?.setFocus(1, null)
                    CarLog.debug("$logTag, onConfigured setFocus (focusResult = $focusResult)")
                }
            }

            // setFlashMode
            val flashModes = modeCharacteristics?.supportedFlashMode
            // Flash mode 0 is set only when it is listed as supported; otherwise the flash is left
            // unchanged.
            if (flashModes != null && flashModes.isNotEmpty()) {
                val ret = flashModes.filter { e -> e == 0 }
                if (ret.isNotEmpty()) {
                    cameraMode?.setFlashMode(0)
                }
            }

            // startPreview
            CarLog.debug("$logTag, mModeStateCallback onConfigured mode type = ${mode.type}")
            // Success is reported right after startPreview is called, without waiting for
            // onPreview.
            cameraMode?.startPreview()
            captureView.onCameraInitFinished(true, false)
        }

        // Configuration failure reports an init failure but does not release the mode.
        override fun onConfigureFailed(mode: Mode, errorCode: Int) {
            CarLog.debug("$logTag, mModeStateCallback onConfigureFailed with errorCode = $errorCode && cameraId = ${mode.cameraId}")
            captureView.onCameraInitFinished(false, true)
        }

        override fun onReleased(mode: Mode) {
            CarLog.debug("$logTag, mModeStateCallback onReleased")
        }

        /**
         * 相机发生致命错误时调用
         */
        override fun onFatalError(mode: Mode, errorCode: Int) {
            CarLog.debug("$logTag,mModeStateCallback onFatalError with errorCode = $errorCode && cameraId = ${mode.cameraId}")
            // Returns the permit in case the error ends a create that never reached onCreated or
            // onCreateFailed.
            backgroundThreadSemaphoreRelease()
            captureView.onCameraInitFinished(false, true)
        }
    }

    /**
     * 配置预览和拍照输出
     */
    private fun configMode() {
        // Called from onCreated on the background thread; it may block there for up to
        // previewSizeTimeoutMs inside setPreviewSize.
        CarLog.debug("$logTag, configMode begin")
        val supportedPreviewSizes = modeCharacteristics?.getSupportedPreviewSizes(SurfaceTexture::class.java)
        val supportedCaptureSizes = modeCharacteristics?.getSupportedCaptureSizes(ImageFormat.JPEG)

        // Either list being null or empty ends setup with a failure report before any size is
        // chosen.
        if (supportedCaptureSizes.isNullOrEmpty() || supportedPreviewSizes.isNullOrEmpty()) {
            CarLog.debug("$logTag, configMode: (captureSizes || captureSizes) == null || isEmpty ! ! ! ")
            captureView.onCameraInitFinished(false, true)
            return
        }

        // The list is known to be non-empty here, so the first supported JPEG size is used and the
        // fallback is not reached.
        val tmpCaptureSize = supportedCaptureSizes.stream().findFirst().orElse(Size(4000, 3000))

        // 预览尺寸取第一个与拍照尺寸宽高比相同的尺寸
        val tmpPreviewSize: Size =
            supportedPreviewSizes.stream().filter { size -> isSameAspectRatio(tmpCaptureSize, size) }.findFirst().orElse(supportedPreviewSizes[0])

        CarLog.debug("$logTag, configMode: mCaptureSize = ${tmpCaptureSize.width} x ${tmpCaptureSize.height}")
        CarLog.debug("$logTag, configMode: tmpPreviewSize = ${tmpPreviewSize.width} x ${tmpPreviewSize.height}")

        // The view is changed only on the main thread, so the aspect ratio is posted there while
        // this thread goes on to wait in setPreviewSize.
        Handler(Looper.getMainLooper()).post {
            preview.setAspectRatio(tmpPreviewSize.height, tmpPreviewSize.width)
        }

        // The texture's buffer size below is read from previewSize, so this must run first.
        setPreviewSize(tmpPreviewSize)

        val texture = preview.surfaceTexture
        if (texture == null) {
            CarLog.error("$logTag, configMode: texture = null!")
            captureView.onCameraInitFinished(false, true)
            return
        }
        // Sizes the texture's buffers to the chosen preview size so camera frames fill the preview
        // at the matching ratio.
        texture.setDefaultBufferSize(previewSize!!.width, previewSize!!.height)

        val previewSurface = Surface(texture)

        // Data and state callbacks are bound to backgroundHandler, so image saving runs on the
        // camera thread and not on the main thread.
        if (modeConfigBuilder != null) {
            modeConfigBuilder!!
                .addPreviewSurface(previewSurface)
                ?.addCaptureImage(tmpCaptureSize, ImageFormat.JPEG)
                ?.setDataCallback(actionDataCallback, backgroundHandler)
                ?.setStateCallback(actionStateCallback, backgroundHandler)

            // configure() leads to onConfigured or onConfigureFailed on the mode's callback.
            if (isModeExist()) {
                cameraMode?.configure()
            } else {
                CarLog.error("$logTag, configMode: isModeExist != false ! ! !")
                captureView.onCameraInitFinished(false, true)
            }
        } else {
            CarLog.error("$logTag, configMode: modeConfigBuilder != null ! ! !")
            captureView.onCameraInitFinished(false, true)
        }

        CarLog.debug("$logTag, configMode end~")
    }

    /**
     * 判断两个尺寸的宽高比是否相同
     */
    private fun isSameAspectRatio(size1: Size, size: Size): Boolean {
        // Compares height/width ratios within 0.01: 3000/4000 = 0.75 matches 1080/1440 = 0.75, but
        // not 1080/1920 = 0.5625.
        return Math.abs(size.height * 1f / size.width - size1.height * 1f / size1.width) < 0.01
    }

    /**
     * 保存预览view的大小 宽高比变化时等待预览尺寸更新
     */
    private fun setPreviewSize(size: Size) {
        // The first size always waits; later sizes wait only when the ratio changes, tested by
        // cross-multiplying: 1440x1080 against a stored 1920x1080 gives 1080*1920 - 1440*1080 =
        // 518400, which is not 0, so it waits.
        if (previewSize == null) {
            previewSize = size
            previewSizeReady.close()
            previewSizeReady.block(previewSizeTimeoutMs)
        } else if (size.height * previewSize!!.width - size.width * previewSize!!.height != 0) {
            previewSize = size
            previewSizeReady.close()
            previewSizeReady.block(previewSizeTimeoutMs)
        } else {
            previewSize = size
        }
    }

    // 创建相机实例
    private fun createMode() {
        CarLog.debug("$logTag, createMode begin")
        // Runs on the background thread, posted either by onResume or by
        // onSurfaceTextureAvailable.
        cameraKit = CameraKit.getInstance(context.applicationContext)
        if (cameraKit == null) {
            CarLog.error("$logTag, createMode error (This device does not support CameraKit！)")
            captureView.onCameraInitFinished(false, true)
            return
        }
        // With no camera ids the method only logs its end: no permit is taken and no result is
        // reported.
        val cameraIds = cameraKit?.cameraIdList
        if (cameraIds != null && cameraIds.isNotEmpty()) {
            val supportedModes = cameraKit?.getSupportedModes(cameraIds[0])

            // True when no supported mode of the first camera equals modeType, in which case
            // modeType falls back to 1.
            val isCurrentModeExist = Arrays.stream(supportedModes).noneMatch { mode -> mode == modeType }

            if (isCurrentModeExist) {
                CarLog.error("$logTag, createMode error (Current mode is not supported in this device! set mode normal! ! !)")
                modeType = 1
            }

            try {
                // Waits at most 2 s for the single permit; the matching release comes from
                // whichever ModeStateCallback method ends the create (onCreated, onCreateFailed),
                // or from onFatalError, so a create that never
                // calls back leaves the lock held until this timeout.
                if (!cameraLock.tryAcquire(2000L, TimeUnit.MILLISECONDS)) {
                    CarLog.error("$logTag, createMode error (Time out waiting to lock camera opening! )")
                    captureView.onCameraInitFinished(false, true)
                    return
                }

                // On success the permit stays held until a ModeStateCallback method returns it.
                if (backgroundHandler != null) {
                    cameraKit?.createMode(cameraIds[0], modeType, modeStateCallback, backgroundHandler)
                } else {
                    CarLog.error("$logTag, createMode error (mCameraKitHandler uncreated! )")
                    captureView.onCameraInitFinished(false, true)
                }
            } catch (e: InterruptedException) {
                CarLog.error("$logTag, createMode error (Interrupted while trying to lock camera opening! && msg = ${e.message})")
                captureView.onCameraInitFinished(false, true)
            }
        }
        CarLog.debug("$logTag, createMode end")
    }

    @Synchronized
    private fun isModeExist(): Boolean {
        return cameraMode != null
    }

    /**
     * 启动后台调用 用于处理相机
     */
    private fun startBackgroundThread() {
        CarLog.debug("$logTag, startBackgroundThread")
        // Only creates the thread when none exists, so repeated resumes reuse the thread that
        // stays alive across pauses.
        if (backgroundThread == null) {
            backgroundThread = HandlerThread("CameraBackground")
            backgroundThread?.start()
            backgroundHandler = Handler(backgroundThread!!.looper)
            CarLog.debug("$logTag,startBackgroundThread: mCameraKitThread.getThreadId() = ${backgroundThread!!.threadId}")
        }
    }

    /**
     * 关闭后台调用
     */
    private fun stopBackgroundThread() {
        CarLog.debug("$logTag, stopBackgroundThread")
        // quitSafely lets messages already due run before the looper stops, then join waits for
        // the thread to end.
        backgroundThread?.quitSafely()
        try {
            // If join throws, the fields stay set, so a later startBackgroundThread would not
            // create a new thread.
            backgroundThread?.join()
            backgroundThread = null
            backgroundHandler = null
        } catch (e: Exception) {
            CarLog.error("$logTag,stopBackgroundThread Exception (msg =  ${e.message})")
        }
    }

    /**
     * Does nothing when no mode is active; otherwise the result arrives later in
     * actionDataCallback.
     */
    fun captureImage(photoFile: File) {
        CarLog.debug("$logTag, captureImage begin")

        // Stored before takePicture because the data callback reads this field on the background
        // thread when the image arrives.
        this.photoFile = photoFile
        cameraMode?.setImageRotation(0)
        cameraMode?.takePicture()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        CarLog.debug("$logTag, onDestroy ")
        // Only stops the thread; mode release is left to onPause, which runs before destroy.
        stopBackgroundThread()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        CarLog.debug("$logTag, onPause ")
        // Set before the post so that a create finishing while the release is queued discards its
        // mode in onCreated.
        isPaused = true
        if (cameraMode != null) {
            // The release runs on the background thread, in order after any createMode already
            // queued there.
            backgroundHandler?.post {
                try {
                    // Takes the same single permit as createMode, so this waits while another
                    // holder still has it.
                    cameraLock.acquire()
                    cameraMode?.release()
                } catch (e: Exception) {
                    CarLog.error("$logTag onPause Exception (msg = ${e.message})")
                } finally {
                    CarLog.debug("$logTag, closeMode")
                    cameraMode = null
                    cameraLock.release()
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        CarLog.debug("$logTag, onResume ")
        // Cleared before the create is started, so onCreated keeps the new mode.
        isPaused = false
        startBackgroundThread()

        // An already available texture will not trigger onSurfaceTextureAvailable again, so the
        // create is posted directly; otherwise the listener starts it when the texture appears.
        if (preview.isAvailable) {
            preview.surfaceTextureListener = surfaceTextureListener
            backgroundHandler?.post {
                createMode()
            }
        } else {
            preview.surfaceTextureListener = surfaceTextureListener
        }
    }

    /**
     * Called from the ModeStateCallback methods that end a create or report a fatal error,
     * returning the permit taken in createMode.
     */
    private fun backgroundThreadSemaphoreRelease() {
        cameraLock.release()
    }
}
