/*
 * Wraps CameraX so a screen can preview, photograph and auto-meter through one presenter that
 * reports back through a CameraCallback. Call initialize first: it picks a lens once the camera
 * provider is ready. Then bindPreview builds and binds the preview, capture and analysis use cases
 * to a lifecycle. The analyzer measures frame brightness on a single worker thread and hands the
 * result to the main thread. There, adjustMetering may re-aim auto-exposure and white balance at
 * the view centre, and a brightness callback may be told. When the lifecycle is destroyed, the
 * camera is unbound and the worker thread is shut down.
 */
package com.dortefen.vrcar.capture.outer.core

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.common.util.concurrent.ListenableFuture
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.CaptureRegistry
import com.dortefen.vrcar.capture.utils.DisplayUtils
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@SuppressLint("UnsafeOptInUsageError")
class CameraPresenter(private val view: CameraCallback) : LifecycleObserver {

    companion object {
        /**
         * Returning true consumes every touch on the viewfinder, so no other handler on that view
         * receives the events.
         */
        private fun onViewTouch(view: View, event: MotionEvent): Boolean {
            return true
        }
    }

    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Set to -1 by initialize when the device has neither a back nor a front camera; bindPreview
     * then does nothing.
     */
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK

    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var captureMode: Int = ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY
    private var previewView: PreviewView? = null
    // 封装 CameraControl 相关方法
    private var camera: Camera? = null
    /**
     * Null until bindPreview has bound a camera, so startFocusAndMetering has no effect before
     * then.
     */
    private var cameraControl: CameraControl? = null
    // 图片高宽
    private var width = 1080
    private var height = 1920
    // 亮度回调
    private var brightnessCallback: ((mean: Double) -> Unit)? = null

    /**
     * Holds the thresholds used by adjustMetering plus the centre brightness last used to
     * re-meter, which is the only mutable part.
     */
    private var meteringState = MeteringState()

    private val tag: String = "CameraPresenter"
    /**
     * Created on first use, and reused after that; the analyzer and the capture callbacks
     * therefore run one at a time on the same thread.
     */
    private val executor: Lazy<ExecutorService> = lazy(ExecutorFactory)

    private fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    /**
     * ON_ANY delivers every lifecycle event here, but only ON_DESTROY does anything.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    private fun onState(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycleOwner.lifecycle.removeObserver(this)

            // 关闭视图预览
            cameraProvider?.unbindAll()
            // 关闭线程池
            getExecutor().shutdown()
            // With imageCapture cleared, a later takePicture reports "Photo capture not init"
            // instead of capturing.
            preview = null
            imageCapture = null
        }
    }

    private fun getExecutor(): ExecutorService {
        return executor.value
    }

    fun getView(): CameraCallback {
        return this.view
    }

    fun initialize(context: Context) {
        height = DisplayUtils.getScreenHeight(context)
        // Width is derived as 4:3 of the screen height, matching the 4:3 use cases. A 1920 px
        // height gives a width of 2560, so automatic metering aims at (1280, 960).
        width = 4 * height / 3
        val future: ListenableFuture<ProcessCameraProvider> = ProcessCameraProvider.getInstance(context)
        future.addListener(
            {
                // Runs on the main thread once the provider future completes. It prefers the back
                // lens, falls back to the front, and reports success only if one of them exists.
                cameraProvider = future.get()
                lensFacing = when {
                    hasBackCamera() -> CameraSelector.LENS_FACING_BACK
                    hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
                    else -> -1
                }
                if (lensFacing != -1) {
                    view.onCameraInitFinished(true, false)
                } else {
                    view.onCameraInitFinished(false, false)
                }

            },
            ContextCompat.getMainExecutor(context)
        )
    }

    /** Declare and bind preview, capture and analysis use cases */
    fun bindPreview(lifecycleOwner: LifecycleOwner, viewFinder: PreviewView) {
        // Returns quietly until initialize's listener has stored the provider, so the call order
        // matters.
        val provider = cameraProvider ?: return
        if (lensFacing == -1) {
            return
        }
        val screenAspectRatio = AspectRatio.RATIO_4_3
        val rotation = viewFinder.display.rotation

        // Preview
        preview = Preview.Builder()
            // We request aspect ratio but no resolution
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()

        previewView = viewFinder

        // ImageCapture
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(captureMode)
            .setTargetRotation(rotation)
            .setTargetAspectRatio(screenAspectRatio)
            .build()

        // ImageAnalysis
        imageAnalysis = ImageAnalysis.Builder()
            // We request aspect ratio but no resolution
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()
        // The analyzer can then be assigned to the instance
        imageAnalysis?.setAnalyzer(getExecutor(), LuminanceAnalyzer(object : MeteringCallback {
            override fun onMeteringResult(averageBrightness: Double, centerBrightness: Double) {
                // The analyzer runs on the worker executor, so results are posted to the main
                // thread before adjustMetering touches meteringState and cameraControl.
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    CameraXExecutors.mainThreadExecutor().execute(Runnable {
                        adjustMetering(averageBrightness, centerBrightness)
                    })
                } else {
                    adjustMetering(averageBrightness, centerBrightness)
                }
            }
        }) { mean ->
            if (Looper.getMainLooper() != Looper.myLooper()) {
                CameraXExecutors.mainThreadExecutor().execute(Runnable {
                    brightnessCallback?.invoke(mean)
                })
            } else {
                brightnessCallback?.invoke(mean)
            }
        })

        // Registers onState so that destroying this owner unbinds the camera and shuts down the
        // executor.
        lifecycleOwner.lifecycle.addObserver(this)
        // Must unbind the use-cases before rebinding them
        provider.unbindAll()
        try { // A variable number of use-cases can be passed here -
            // camera provides access to CameraControl & CameraInfo
            // CameraSelector
            val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
            camera = provider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                preview,
                imageCapture,
                imageAnalysis
            )
            // Attach the viewfinder's surface provider to preview use case
            preview?.setSurfaceProvider(viewFinder.surfaceProvider)
            // Must come after bindToLifecycle, because cameraControl only exists once a camera has
            // been bound.
            camera?.let { bindCameraControl(it) }
            // Attach the viewfinder's touch listener, which consumes all touches
            viewFinder.setOnTouchListener { view: View, motionEvent: MotionEvent ->
                onViewTouch(view, motionEvent)
            }

        } catch (e: Exception) {
            CarLog.errorWithThrowable(tag, "bindPreView failed", e)
        }
    }

    fun takePicture(photoFile: File) {
        if (imageCapture == null) {
            view.onCameraError("Photo capture not init")
            return
        }
        // The capture callback runs on the worker executor, so onPhotoSaved and onCameraError are
        // called from that thread, not the main thread.
        imageCapture?.takePicture(getExecutor(), PhotoCaptureCallback(photoFile, this))
    }

    fun setBrightnessCallback(callback: (mean: Double) -> Unit) {
        brightnessCallback = callback
    }


    /**
     * 根据图片进行测试，调整大致量光点位置 取参数
     *
     * average（0-255）值越小越暗
     * center（0-255）值越小越暗
     * @param average   图片平均亮度
     * @param center    中间区域平均度
     */
    private fun adjustMetering(average: Double, center: Double) {
        // Both brightness values are on a 0 to 255 scale. If center is 0 while average is above 0,
        // the ratio is infinite and the flag is set. If both are 0, the result is NaN and every
        // comparison is false.
        val tooDarkFlag = average / center > meteringState.mTooDarkRatio
        val tooLightFlag = center / average > meteringState.mTooLightRatio
        val tooDark2Flag = average < meteringState.mBrightnessLowerBond && center < meteringState.mBrightnessLowerBond
        // Trace with average 60 and center 30: 60/30 = 2 > 1.5, so tooDark is set. Both values are
        // below 70, so tooDark2 is set too, and the area becomes 0.3. tooLight cannot be true
        // alongside tooDark, so it only returns the area to 0.8 when everything is dark but the
        // centre is brighter.
        var point = meteringState.mDefaultAreaSize
        if (tooDarkFlag) {
            point = meteringState.mTooDarkAreaSize
        }
        if (tooDark2Flag) {
            if (tooDarkFlag) {
                point = meteringState.mAllDarkAreaSize
            }
            if (tooLightFlag) {
                point = meteringState.mDefaultAreaSize
            }
        }
        // 如果出现了过度的黑暗（单纯中间的平均亮度低）和，全部的平均亮度低
        // 同时距离上次的新测光的变化大于灵敏度(测光面积过小，会出现十分敏感的场景)
        if (center < meteringState.mBrightnessLowerBond || center > meteringState.mBrightnessUpperBond || average < meteringState.mExtremeDark) {
            // Continuing the trace: center 30 is below 70, and |30 − 0| > 5, so the code re-meters
            // and remembers 30. A next reading of 33 differs by only 3, so the current metering is
            // kept.
            if (Math.abs(center - meteringState.mLastBrightness) > meteringState.mBrightnessSensitivity) {
                //记录这一次
                meteringState.mLastBrightness = center
                //重新进行测光，测光点在中央
                startFocusAndMetering(width / 2f, height / 2f, point)
            }
        }
    }

    /**
     * 开启自动曝光和白平衡测定区域，不自动取消。
     */
    fun startFocusAndMetering(x: Float, y: Float, widthAndHeightRate: Float) {
        // Does nothing until bindPreview has stored the viewfinder. x and y are view coordinates,
        // and the size is a fraction of the view.
        val viewFinder = previewView ?: return
        // Create a MeteringPointFactory(1)
        val factory = viewFinder.getMeteringPointFactory()
        // Create a MeteringPoint from the tap coordinates(2)
        val afPoint = factory.createPoint(x, y, widthAndHeightRate)
        // Create a MeteringAction from the MeteringPoint, you can configure it
        // to specify the metering mode(3)
        val action = FocusMeteringAction.Builder(
            afPoint,
            FocusMeteringAction.FLAG_AE or FocusMeteringAction.FLAG_AWB
        )
            .disableAutoCancel()
            .build()

        // Any earlier action is cancelled first. Because auto-cancel is disabled, an action only
        // ends when replaced here. The action meters only exposure and white balance, with no
        // autofocus.
        cameraControl?.cancelFocusAndMetering()
        // Trigger the focus and metering. The method returns a ListenableFuture
        // of the result(4)
        cameraControl?.startFocusAndMetering(action)
    }

    /**
     * 保存 camera 的 CameraControl
     */
    private fun bindCameraControl(camera: Camera) {
        cameraControl = camera.cameraControl
        // Only cameraControl is kept; the Camera2 interop object returned here is not stored.
        Camera2CameraControl.from(cameraControl!!)
    }

    interface MeteringCallback {
        fun onMeteringResult(averageBrightness: Double, centerBrightness: Double)
    }


    private class LuminanceAnalyzer(
        private val meteringCallback: MeteringCallback,
        private val listener: ((mean: Double) -> Unit)?
    ) : ImageAnalysis.Analyzer {

        private val listeners = ArrayList<(mean: Double) -> Unit>().apply {
            listener?.let {
                add(listener)
            }
        }

        // 上次分析的时间戳
        private var lastAnalysisTime: Long = -1
        // 最小间隔时间（以毫秒为单位）
        private val minIntervalMs = 1000L

        private fun ByteBuffer.toByteArray(): ByteArray {
            rewind()    // Rewind the buffer to zero
            val data = ByteArray(remaining())
            get(data)   // Copy the buffer into a byte array
            return data // Return the byte array
        }

        /**
         * Every path closes the image, which CameraX needs before it delivers the next frame.
         * lastAnalysisTime starts at -1 so the first frame is always measured; after that, at most
         * one frame per second of wall-clock time is measured.
         */
        override fun analyze(image: ImageProxy) {
            val currentTime = System.currentTimeMillis()
            // 检查当前分析时间与上次分析时间的间隔
            if (currentTime - lastAnalysisTime < minIntervalMs) {
                // 如果间隔时间不足一秒，跳过分析
                image.close()
                return
            }
            // 更新上次分析时间
            lastAnalysisTime = currentTime

            // Plane 0 of the analysis image holds the Y (luma) samples. Masking with 0xFF turns
            // each signed byte into 0 to 255, so the byte -1 counts as 255.
            val buffer = image.planes[0].buffer
            val data = buffer.toByteArray()
            val pixels = data.map { it.toInt() and 0xFF }

            val luma = pixels.average()

            val centerMean = estimateCenterBrightness(image.height, image.width, pixels)

            meteringCallback.onMeteringResult(luma, centerMean)

            // Call all listeners with new value
            if (listeners.isNotEmpty() && CaptureRegistry.config?.luminosity != 0) {
                listeners.forEach { it(luma) }
                image.close()
            } else {
                image.close()
            }

        }

        /**
         * Averages a box covering 20% of each dimension, starting 40% in from the left and top.
         * The pixel list is read as rows of exactly width entries. For 640×480: the box is 128×96
         * starting at (256, 192), each index is (192 + i) × 640 + 256 + j, and the sum is divided
         * by 12288.
         */
        private fun estimateCenterBrightness(height: Int, width: Int, pixels: List<Int>): Double {
            // 计算中间矩形的起始和结束坐标
            val centerWidth = 0.2 * width
            val centerHeight = 0.2 * height
            val centerStartX = 0.4 * width
            val centerStartY = 0.4 * height
            var sum = 0.0

            // 遍历中间矩形内的像素并累加亮度值
            for (i in 0 until centerHeight.toInt()) {
                for (j in 0 until centerWidth.toInt()) {
                    val pixelIndex = (centerStartY + i) * width + centerStartX + j.toInt()
                    sum += pixels[pixelIndex.toInt()]
                }
            }

            // 计算中间矩形内像素的平均亮度值
            return sum / (centerHeight * centerWidth)
        }
    }

    private class PhotoCaptureCallback(private val file: File, private val presenter: CameraPresenter) :
        ImageCapture.OnImageCapturedCallback() {
        override fun onCaptureSuccess(image: ImageProxy) {
            // JPEG quality falls back to 80 when no capture config is registered.
            val quality = CaptureRegistry.config?.jpegQuality ?: 80
            val save = with(PhotoSaver) { image.saveAsJpeg(file, quality) }
            // 在完成使用 ImageProxy 对象后，应该始终调用 image.close()
            image.close()
            if (save) {
                presenter.getView().onPhotoSaved(Uri.fromFile(file), null)
            } else {
                val msg = "CameraPresenter image compress error"
                presenter.getView().onCameraError(msg)
            }
        }

        override fun onError(exc: ImageCaptureException) {
            val msg = "Photo capture failed: ${exc.message}"
            presenter.getView().onCameraError(msg)
        }

    }

    /**
     * Supplies the lazy executor. A single thread keeps frame analysis and capture callbacks in
     * order with each other.
     */
    private object ExecutorFactory: Function0<ExecutorService> {
        override fun invoke(): ExecutorService {
            return Executors.newSingleThreadExecutor()
        }
    }

    /**
     * Brightness bounds are on the 0 to 255 luma scale. Area sizes are fractions of the preview
     * view passed to createPoint. The two ratios compare whole-frame and centre brightness in each
     * direction.
     */
    data class MeteringState(
        val mBrightnessSensitivity: Int = 5,
        var mLastBrightness: Double = 0.0,
        val mBrightnessUpperBond: Int = 180,
        val mBrightnessLowerBond: Int = 70,
        val mExtremeDark: Int = 20,
        val mTooDarkAreaSize: Float = 0.1f,
        val mDefaultAreaSize: Float = 0.8f,
        val mAllDarkAreaSize: Float = 0.3f,
        val mTooDarkRatio: Float = 1.5f,
        val mTooLightRatio: Float = 1.5f
    )
}
