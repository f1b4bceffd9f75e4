/*
 * Shows a live feed of bitmaps on a SurfaceView. Producers hand frames to dataProvider, which
 * keeps only the newest one in a queue. A single draw thread, started in surfaceCreated, takes
 * each frame and stretches it onto the surface. surfaceDestroyed or detachment stops that thread.
 * A loading overlay with a spinning image stays visible from inflation until the first successful
 * draw, and it reappears whenever the surface is destroyed or showLoading is called.
 * surfaceListener is told when the surface becomes usable or goes away.
 */
package com.dortefen.vrcar.capture.inner

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.createRotationAnimator
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue

/**
 * 相机实时预览视图
 */
class InnerLivePreviewView : FrameLayout, SurfaceHolder.Callback {
    private val logTag = InnerLivePreviewView::class.java.simpleName

    private lateinit var surfaceView: SurfaceView
    private lateinit var loadingView: FrameLayout
    /**
     * Holds one executor per surface lifetime; it is replaced in each surfaceCreated and shut down
     * in surfaceDestroyed or onDetachedFromWindow.
     */
    private var drawExecutor: ExecutorService? = null
    private var loadingAnimator: Animator? = null
    private var surfaceListener: ((Boolean) -> Unit)? = null

    /**
     * Written on the UI thread by the surface callbacks and read by the draw thread; volatile
     * makes a false value visible there, so the loop can stop.
     */
    @Volatile
    private var surfaceReady: Boolean = false

    /**
     * Stays 0x0 until the first surfaceChanged, and frames drawn before then go into an empty
     * rectangle.
     */
    private var surfaceSize = Size(0, 0)
    /**
     * Hands frames from the producer thread to the draw thread; take() on the draw side blocks
     * until a frame arrives.
     */
    private val bitmapQueue = LinkedBlockingQueue<Bitmap>()

    private val paint: Paint by lazy {
        Paint()
    }

    /**
     * 提供回调的bitmap数据提供者
     */
    val dataProvider: (Bitmap) -> Unit
        get() = { bitmap ->
            try {
                // Only the newest frame is kept; older frames still waiting are recycled here, and
                // each drawn frame is recycled by the draw loop once it has been drawn.
                while (true) {
                    val stale = bitmapQueue.poll() ?: break
                    stale.recycle()
                }
                // The queue is unbounded, so put never waits here.
                bitmapQueue.put(bitmap)
            } catch (e: Exception) {
                CarLog.error("$logTag dataProvider addBitmap error $e")
            }
        }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_inner_live_preview, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_inner_live_preview, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_inner_live_preview, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_inner_live_preview, this, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching also ends the draw thread and drops the listener, so later surface callbacks
        // are no longer forwarded.
        drawExecutor?.shutdownNow()
        drawExecutor = null
        surfaceListener = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        surfaceView = findViewById(R.id.tv_inner_live)!!
        loadingView = findViewById(R.id.loading_parent)!!
        // The spinner starts at inflation and keeps running until the first frame has been posted
        // to the surface.
        loadingAnimator = findViewById<ImageView>(R.id.iv_loading)!!
            .createRotationAnimator()
            .apply {
                start()
            }

        surfaceView.holder.addCallback(this)

    }

    /**
     * If the surface already exists, the new listener is told true at once; after that it only
     * hears about later changes.
     */
    fun setSurfaceListener(lifeChange: (ready: Boolean) -> Unit) {
        if (surfaceReady) {
            lifeChange.invoke(true)
        }
        surfaceListener = lifeChange
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Records the size used as the drawing target, so every frame is scaled to the current
        // surface dimensions.
        surfaceSize = Size(width, height)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceReady = true
        surfaceListener?.invoke(true)

        // Each surface creation starts a fresh single draw thread; the loop runs as long as
        // surfaceReady stays true.
        val executorService = Executors.newSingleThreadExecutor()
        executorService.execute(DrawLoop(this))
        drawExecutor = executorService
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // The flag goes false before shutdownNow, so the loop ends once shutdownNow interrupts a
        // take() that is waiting.
        surfaceReady = false
        drawExecutor?.shutdownNow()
        drawExecutor = null
        surfaceListener?.invoke(false)
        loadingView.visibility = View.VISIBLE
        loadingAnimator?.let {
            if (!it.isRunning) {
                it.start()
            }
        }
    }

    /**
     * Runs on the draw thread, handling one frame per call, and DrawLoop calls it repeatedly.
     */
    fun drawNextBitmap() {
        val holder: SurfaceHolder = surfaceView.holder
        // 仅在绘制失败时保留，用于在 finally 中释放
        var canvas: Canvas? = null
        try {
            // Blocks until a frame is queued; if shutdownNow interrupts it, the
            // InterruptedException lands in the catch below.
            val bitmap = bitmapQueue.take() ?: return
            // A frame taken after the surface is gone is not drawn.
            if (!surfaceReady) {
                return
            }

            val lockedCanvas = holder.lockCanvas()
            if (lockedCanvas != null) {
                canvas = lockedCanvas
                if (!bitmap.isRecycled) {
                    // Clearing first keeps the previous frame from showing through any transparent
                    // pixels in the new one.
                    lockedCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    // Stretches the whole bitmap to the surface; for example, a 640x480 frame on a
                    // 1920x1080 surface fills all 1920x1080 pixels, and the aspect ratio is not
                    // kept.
                    lockedCanvas.drawBitmap(bitmap, null, surfaceSize.toRect(), paint)
                    bitmap.recycle()
                }
                // Clearing this before posting means the finally block unlocks only if drawing
                // threw first, and never unlocks twice.
                canvas = null
                holder.unlockCanvasAndPost(lockedCanvas)
            }

            if (surfaceReady && loadingView.visibility == View.VISIBLE) {
                // View visibility must change on the UI thread, so the hide is posted there rather
                // than done on the draw thread.
                post { hideLoadingView() }
            }
        } catch (e: Throwable) {
            // 忽略本帧的异常，由绘制线程继续处理下一帧
        } finally {
            if (canvas != null) {
                try {
                    holder.unlockCanvasAndPost(canvas)
                } catch (e: Throwable) {
                    CarLog.errorWithThrowable(logTag, "drawExecutor unlockCanvasAndPost", e)
                }
            }
        }
    }

    private fun Size.toRect(): Rect {
        return Rect(0, 0, this.width, this.height)
    }

    fun showLoading() {
        loadingView.visibility = View.VISIBLE
        // Restarts the spinner only if it is stopped, so repeated calls do not restart a running
        // rotation.
        loadingAnimator?.let {
            if (!it.isRunning) {
                it.start()
            }
        }
    }

    private fun hideLoadingView() {
        loadingView.visibility = View.GONE
        loadingAnimator?.cancel()
    }

    /**
     * Keeps only a weak reference, so the thread does not keep the view alive; the loop ends once
     * the view is collected or surfaceReady turns false.
     */
    class DrawLoop(preview: InnerLivePreviewView) : Runnable {
        private val previewRef = WeakReference(preview)
        override fun run() {
            CarLog.debug("InnerLivePreviewView startDraw thread " + Thread.currentThread().name)
            while (previewRef.get()?.surfaceReady == true) {
                previewRef.get()?.drawNextBitmap()
            }
        }
    }
}
