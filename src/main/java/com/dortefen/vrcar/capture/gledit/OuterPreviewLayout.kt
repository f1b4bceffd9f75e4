/*
 * Shows a list of exterior preview images, read from file paths, one at a time in an ImageView,
 * and positions an overlay for each index. Images advance in two ways: a coroutine flow ticks
 * every 625 ms, or the user drags across the image. Both paths update currentIndex, call
 * loadImageAt and report the new index to the listener. Decoded bitmaps are kept in an LRU cache
 * keyed by path and limited by byte size. A touch-down or detach clears mAutoPreviewAvailable and
 * cancels the job, and SingleReview mode blocks both swiping and startAutoPreview.
 */
package com.dortefen.vrcar.capture.gledit

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.AttributeSet
import android.util.LruCache
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.assistant.OverlayView
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.SoundPlayer
import com.dortefen.vrcar.capture.view.GestureHelperView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.abs

/**
 * 车外预览图片UI
 */
internal class OuterPreviewLayout(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    private val tag = "OuterPreviewLayout"
    private val container: FrameLayout
    private val previewImage: ImageView
    private val overlayView: OverlayView
    private val tipView: TextView
    private val imagePaths = mutableListOf<String>()
    /**
     * Shared by swiping, auto-advance, showSingleImage and setData. Swiping and auto-advance wrap
     * it modulo the list size.
     */
    private var currentIndex = 0
    /**
     * Reset to the current x after each step, so a long drag advances one image per 50 px
     * travelled.
     */
    private var touchStartX = 0f
    private var listener: ProgressListener? = null
    /**
     * Nothing in this class sets this back to true, so once cleared, auto preview stays off until
     * outside code resets it.
     */
    var mAutoPreviewAvailable = true
    var showMode = ReviewMode.Preview
    private var gestureHelper: GestureHelperView? = null

    // 协程
    private var autoPreviewJob: Job? = null

    /**
     * sizeOf returns bytes, so the cache capacity is a byte budget rather than an entry count.
     */
    private class BitmapLruCache(maxByteSize: Int) : LruCache<String, Bitmap>(maxByteSize) {
        /** 根据位图占用的内存大小来确定缓存大小  */
        override fun sizeOf(key: String, bitmap: Bitmap?): Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                bitmap?.allocationByteCount ?: 0
            } else {
                bitmap?.byteCount ?: 0
            }
        }
    }

    /**
     * For example, a memoryClass of 256 MB gives 64 MB, which is 67,108,864 bytes. The 10 MB
     * fallback applies only when no ActivityManager is returned.
     */
    private val imageCache: BitmapLruCache by lazy {
        //获取允许的最大内存，使用其1/4作为图片缓存（单位MB），取不到时默认10MB
        val cacheSize: Int =
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.let { it.memoryClass / 4 } ?: 10

        BitmapLruCache(cacheSize * 1024 * 1024)
    }

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_outer_preview, this, true)
        container = root.findViewById(R.id.cl_lop_container)!!
        previewImage = root.findViewById(R.id.iv_lop_preview)!!
        overlayView = root.findViewById(R.id.iv_lop_model)!!
        tipView = root.findViewById(R.id.tv_toast)!!

        // 设置手动滑动
        previewImage.setOnTouchListener { v: View, event: MotionEvent? ->
            if (v.visibility == View.INVISIBLE || v.visibility == View.GONE || showMode == ReviewMode.SingleReview) return@setOnTouchListener false

            // Returning false when hidden or in SingleReview lets the event go to other handlers.
            // Otherwise every event is consumed, even with an empty list.
            event?.let {
                if (imagePaths.isNotEmpty()) {
                    if (it.action == MotionEvent.ACTION_DOWN) {
                        // Any touch hides the helper and the tip and stops auto preview before
                        // tracking starts.
                        gestureHelper?.dismiss()
                        setReviewTipVisible(false)
                        stopAutoPreview()
                        touchStartX = it.x
                    }
                    if (it.action == MotionEvent.ACTION_MOVE) {
                        var currentDirection = 0
                        val x = it.x
                        var isShouldShowNext = false
                        val px = x - touchStartX// 计算是左滑还是右滑
                        // Dragging right (px > 0) steps back and dragging left steps forward, but
                        // the step only applies past 50 px.
                        currentDirection = if (px > 0) -1 else 1
                        // With 5 images at index 0, a right drag gives -1 % 5 = -1, and adding 5
                        // wraps it to 4.
                        var nextIndex = (currentIndex + currentDirection) % imagePaths.size
                        if (nextIndex < 0) {
                            nextIndex += imagePaths.size
                        }

                        // 滑动大于50才触发
                        if (abs(px) > 50) {
                            // With a single image, nextIndex equals currentIndex, so nothing is
                            // reloaded.
                            if (currentIndex != nextIndex) isShouldShowNext = true
                            currentIndex = nextIndex
                            touchStartX = x
                        }
                        if (isShouldShowNext) {
                            loadImageAt(currentIndex)
                            listener?.onProgress(currentIndex)
                        }
                    }
                    if (it.action == MotionEvent.ACTION_UP) {
                        touchStartX = 0F
                    }
                }
            }
            return@setOnTouchListener true
        }
    }

    /**
     * Cancelling here stops ticks from loading images after the view has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoPreview()
    }

    private fun stopAutoPreview() {
        CarLog.debug("$tag stopAutoPreview, showModel: $showMode")
        mAutoPreviewAvailable = false
        autoPreviewJob?.cancel()
        autoPreviewJob = null
    }

    /**
     * 显示单张大图，用于预览任一张车外视角大图的效果
     */
    fun showSingleImage(bigIndex: Int) {
        // bigIndex must be a valid index into imagePaths, because imagePaths[bigIndex] is read
        // before loadImageAt's range check.
        showMode = ReviewMode.SingleReview

        // 移除该图片的缓存，强制重新加载
        if (imageCache[imagePaths[bigIndex]] != null) {
            imageCache.remove(imagePaths[bigIndex])
        }

        currentIndex = bigIndex
        loadImageAt(bigIndex)

        visibility = View.VISIBLE
    }

    fun startAutoPreview() {
        CarLog.debug("$tag startAutoPreview, showModel: $showMode")
        if (showMode == ReviewMode.SingleReview) return
        // The helper is created before the availability check, so it appears even when auto
        // preview will not start.
        gestureHelper = GestureHelperView.FACTORY.create(container, "GestureHelperKey")
        gestureHelper?.isClickable = false
        if (!mAutoPreviewAvailable) return

        // The job starts only if a lifecycle owner is found and no job is running, and it is tied
        // to that owner's lifecycleScope.
        findViewTreeLifecycleOwner()?.lifecycleScope?.let {
            if (autoPreviewJob == null) {
                autoPreviewJob = flow<Unit> {
                    if (!mAutoPreviewAvailable) return@flow
                    // The first image change comes after 625 ms and the next ones every 625 ms, so
                    // 8 images cycle in 5 seconds.
                    delay(625)
                    while (true) {
                        if (mAutoPreviewAvailable) emit(Unit)
                        if (!mAutoPreviewAvailable) break
                        delay(625)
                    }
                }.onEach {
                    // The flag is checked again because it may have been cleared between emit and
                    // collection.
                    if (mAutoPreviewAvailable) showNextImage()
                }.launchIn(it)
            }
        }
    }

    fun setReviewTipVisible(isShow: Boolean) {
        if (isShow) {
            // The sound plays only when the tip changes to visible, so repeated calls do not
            // restart it.
            if (tipView.visibility != View.VISIBLE) {
                tipView.visibility = View.VISIBLE
                SoundPlayer.instance.play("vr_car_review_tip.amr", true)
            }
        } else {
            if (tipView.visibility != View.GONE) {
                tipView.visibility = View.GONE
                if (SoundPlayer.instance.isPlaying) SoundPlayer.instance.stop()
            }
        }
    }

    fun setAssistVisible(isShow: Boolean) {
        CarLog.debug("$tag show assist,  isShow = $isShow")
        // INVISIBLE hides the overlay but keeps its layout space.
        if (isShow) overlayView.visibility = View.VISIBLE
        else overlayView.visibility = View.INVISIBLE
    }

    fun setPreviewListener(listener: ProgressListener) {
        this.listener = listener
    }

    fun setData(type: Int, outerList: List<String>?, targetIndex: Int?) {
        // Data is rejected only when both the stored list and the new list are empty. A null
        // outerList keeps the stored paths and just reloads currentIndex.
        if (imagePaths.isEmpty() && outerList?.isEmpty() == true) {
            CarLog.error("$tag setData, outerList.isEmpty ! ! !")
            return
        }
        overlayView.outerType = type

        // targetIndex is not checked against the new list, so an index out of range ends in
        // loadImageAt's error log.
        targetIndex?.let { currentIndex = it }

        outerList?.let {
            imagePaths.clear()
            imagePaths.addAll(it)
        }
        loadImageAt(currentIndex)

        visibility = View.VISIBLE
    }

    private fun showNextImage() {
        // Divides by imagePaths.size, so a tick with an empty list is skipped.
        if (imagePaths.isEmpty()) return
        currentIndex = (currentIndex + 1) % imagePaths.size
        // The index is advanced at once, but the load and the progress callback wait until the
        // posted message runs.
        container.post {
            loadImageAt(currentIndex)
            listener?.onProgress(currentIndex)
        }
    }

    private fun loadImageAt(index: Int) {
        // Only indices 0 to 16 are displayed, so at most 17 images can be shown. Other indices are
        // logged.
        if (index in 0..16 && index < imagePaths.size) {

            val key: String = imagePaths[index]
            var bitmap: Bitmap? = imageCache[key]

            if (bitmap == null) {
                val options = BitmapFactory.Options()
                // A sample size of 4 decodes a 4000x3000 file at 1000x750, which is 1/16 of the
                // pixels.
                options.inSampleSize = 2 + 2
                bitmap = BitmapFactory.decodeFile(key, options)
                // LruCache 不接受 null 值，解码失败时不放入缓存
                if (bitmap != null) imageCache.put(key, bitmap)
                previewImage.setImageBitmap(bitmap)
            } else {
                previewImage.setImageBitmap(bitmap)
            }

            // The overlay is repositioned on both cache hits and misses.
            overlayView.updatePosition(index)
        } else {
            CarLog.error("$tag loadPicByIndex, IndexOutOfBoundsException!!!")
        }
    }
}
