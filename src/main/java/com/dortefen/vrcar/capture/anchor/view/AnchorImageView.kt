/*
 * Shows one image at a time from a list of file paths and draws anchor markers over it at
 * positions given as fractions of the view size. A horizontal drag of more than 50 pixels switches
 * to the neighbouring page, wrapping around at either end. An internal touch handler installed in
 * init decides on ACTION_DOWN whether the finger hit an anchor (ShowAnchor) or not (Slide), and
 * MOVE and UP then either switch pages or report the tapped anchor. Decoded bitmaps go into a
 * byte-bounded LruCache keyed by path, which loadPicByIndex and an optional background preload
 * both fill.
 */
package com.dortefen.vrcar.capture.anchor.view

import android.content.Context
import android.app.ActivityManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.util.LruCache
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.viewmodel.AnchorViewModel.AnchorMenuItem
import kotlin.math.abs
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

class AnchorImageView(context: Context, private val pages: List<String>) : AppCompatImageView(context) {
    private val tag = "AnchorImageView"

    /**
     * A single-thread dispatcher used only by the preload coroutine, which closes it when the
     * preload loop ends.
     */
    private val dispatcher by lazy {
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    /**
     * Holds the x of the last ACTION_DOWN or page switch, so each further 50 pixels of drag
     * switches one more page.
     */
    private var lastX = 0f
    private var onImageIndexChangeListener: ((Int) -> Unit)? = null
    private var onTouchAnchorListener: ((AnchorMenuItem?) -> Unit)? = null
    private var touchListener: OnTouchListener? = null

    var mCurrentPageIndex = 0

    /**
     * The budget is a quarter of the app memory class in MB, or 10 MB without an ActivityManager.
     * For example, a memory class of 256 gives 64 MB, which is 67,108,864 bytes and matches the
     * byte counts from sizeOf.
     */
    private val imageCache by lazy {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val maxMemory: Int = manager?.memoryClass?.div(4) ?: 10
        ImageCache(maxMemory * 1024 * 1024)
    }

    /**
     * 管理坐标
     */
    private val anchorItems = arrayListOf<AnchorMenuItem>()

    private enum class TouchMode {
        Slide, ShowAnchor
    }

    private var touchMode: TouchMode = TouchMode.Slide
    private var touchedAnchor: AnchorMenuItem? = null

    private val focusBitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.vr_car_img_focus_s)
    }

    private val focusBitmapBlue by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.vr_car_img_focus_s_blue)
    }

    /**
     * Half the icon width is subtracted from both x and y, so the marker is centred horizontally
     * and only centred vertically when the icon is square.
     */
    private val focusBitmapWidth by lazy {
        focusBitmap.width / 2
    }

    private val paint by lazy {
        Paint()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Positions scale by the view size. For example, x 0.5 on a 1000 px wide view with a 64 px
        // icon puts the left edge at 500 - 32 = 468. Checked items use the blue icon.
        anchorItems.forEach { item ->
            val anchor = item.anchor!!
            if (item.isChecked) {
                canvas?.drawBitmap(
                    focusBitmapBlue,
                    anchor.positionObj.x * width - focusBitmapWidth, anchor.positionObj.y * height - focusBitmapWidth, paint
                )
            } else {
                canvas?.drawBitmap(
                    focusBitmap,
                    anchor.positionObj.x * width - focusBitmapWidth, anchor.positionObj.y * height - focusBitmapWidth, paint
                )
            }
        }
    }

    init {
        if (Build.BRAND.uppercase(Locale.ROOT).contains("HUAWEI") || Build.BRAND.uppercase(Locale.ROOT).contains("HONOR")) {
                //依次循环读取下一张图片，放在 LruCache 缓存里
                CoroutineScope(dispatcher).launch {
                    // These are the same options as loadPicByIndex (a quarter in each dimension,
                    // RGB_565), so preloaded bitmaps match what a cache miss would produce. Later
                    // pages may evict earlier ones once the budget is exceeded.
                    val options = BitmapFactory.Options()
                    options.inSampleSize = 4
                    options.inPreferredConfig = Bitmap.Config.RGB_565
                    pages.forEach {
                        if (imageCache[it] == null) {
                            val bm = BitmapFactory.decodeFile(it, options)
                            if (bm != null) imageCache.put(it, bm)
                        }
                    }
                    dispatcher.close()
                }
        }

        // This calls super directly because the override below only stores an outside listener.
        // That keeps this handler in place while the outside listener is chained after it.
        super.setOnTouchListener { v, event ->
            if (v.visibility == View.INVISIBLE || v.visibility == View.GONE) {
                // Hidden or gone views are not handled, and the outside listener is not called for
                // them.
                return@setOnTouchListener false
            }

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.x

                    // 判断是否点击到了导航点
                    val touchedAnchor = findAnchorAt(event.x, event.y)
                    if (touchedAnchor != null) {
                        // 点击到了导航点
                        this.touchedAnchor = touchedAnchor
                        touchMode = TouchMode.ShowAnchor
                    } else {
                        // 没有点击到导航点
                        this.touchedAnchor = null
                        touchMode = TouchMode.Slide
                        onTouchAnchorListener?.invoke(null)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    when (touchMode) {
                        TouchMode.ShowAnchor -> {
                            touchedAnchor?.let { item ->
                                if (!isNearAnchor(event.x, event.y, item)) {
                                    touchMode = TouchMode.Slide
                                    touchedAnchor = null
                                }
                            } ?: run {
                                touchMode = TouchMode.Slide
                            }
                        }
                        TouchMode.Slide -> {
                            // Dragging right (dx > 0) goes to the previous page. For example, with
                            // 17 pages at index 0, a 60 px drag right gives (0 - 1) % 17 = -1,
                            // then -1 + 17 = 16.
                            val dx = event.x - lastX
                            var dir = 1
                            if (dx > 0) {
                                dir = -1
                            }
                            var count = pages.size

                            var needRefresh = false
                            if (abs(dx) > 50) {
                                var nextIndex = (mCurrentPageIndex + dir) % count
                                if (nextIndex < 0) {
                                    nextIndex += count
                                }
                                // With a single page nextIndex equals the current index, so
                                // nothing reloads and no listener is called.
                                needRefresh = mCurrentPageIndex != nextIndex
                                mCurrentPageIndex = nextIndex
                                lastX = event.x
                            }
                            if (needRefresh) {
                                // 有变化才改变UI
                                loadPicByIndex()
                                onImageIndexChangeListener?.invoke(mCurrentPageIndex)
                            }
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL -> {

                }
                // The anchor is reported only if the mode is still ShowAnchor and the finger lifts
                // within 0.10 of the anchor. touchedAnchor stays set after the report.
                MotionEvent.ACTION_UP -> {
                    lastX = 0f
                    touchedAnchor?.let { item ->
                        if (touchMode == TouchMode.ShowAnchor) {
                            if (isNearAnchor(event.x, event.y, item)) {
                                touchMode = TouchMode.ShowAnchor
                                onTouchAnchorListener?.invoke(item)
                            } else {
                                touchMode = TouchMode.Slide
                                touchedAnchor = null
                            }
                        }
                    }
                }
                else -> {

                }
            }
            // The outside listener sees every event after the internal handling. Returning true
            // consumes the event either way.
            touchListener?.onTouch(v, event)
            return@setOnTouchListener true
        }

        // Shows page 0 as soon as the view is built.
        loadPicByIndex()
    }

    fun setOnImageIndexChangeListener(listener: (Int) -> Unit) {
        this.onImageIndexChangeListener = listener
    }

    fun setOnTouchAnchorListener(listener: (AnchorMenuItem?) -> Unit) {
        this.onTouchAnchorListener = listener
    }

    private class ImageCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
        /**
         * This returns bytes so it matches the byte budget given to the constructor.
         * allocationByteCount is used where available.
         */
        override fun sizeOf(key: String?, value: Bitmap?): Int {
            // 定义 LruCache 的大小
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                value?.allocationByteCount ?: 0
            } else {
                value?.byteCount ?: 0
            }
        }
    }

    /**
     * Stores the listener for chaining instead of replacing the internal handler.
     */
    override fun setOnTouchListener(listener: OnTouchListener) {
        touchListener = listener
    }

    fun isNearAnchor(x: Float, y: Float, anchor: AnchorMenuItem): Boolean {
        val xRadio = x / width
        val yRadio = y / height
        val anchorPoint = anchor.anchor!!

        // This is a box test in view fractions rather than a circle. On a 1000 px wide view it
        // allows 100 px on either side horizontally.
        if (abs(anchorPoint.positionObj.x - xRadio) < 0.10 && abs(anchorPoint.positionObj.y - yRadio) < 0.10) {
            return true
        }
        return false
    }

    fun setAnchors(anchors: ArrayList<AnchorMenuItem>) {
        //移出先前的坐标，添加新的
        anchorItems.clear()
        // Copies the references into the view's own list, so later changes to the passed list are
        // not seen until setAnchors is called again.
        anchorItems.addAll(anchors)
        invalidate()
    }

    private fun findAnchor(xRadio: Float, yRadio: Float): AnchorMenuItem? {
        // When anchors overlap, the first match in list order wins.
        anchorItems.forEach { item ->
            if (abs(item.anchor!!.positionObj.x - xRadio) < 0.05
                && abs(item.anchor!!.positionObj.y - yRadio) < 0.05
            ) {
                return item
            }
        }
        return null
    }

    private fun findAnchorAt(x: Float, y: Float): AnchorMenuItem? {
        val xRadio = x / width
        val yRadio = y / height
        return findAnchor(xRadio, yRadio)
    }

    fun showPage(newPageIndex: Int) {
        // Does not call the index change listener. An out-of-range index is still stored, and only
        // loadPicByIndex rejects it with a log entry.
        if (mCurrentPageIndex != newPageIndex) {
            mCurrentPageIndex = newPageIndex
            loadPicByIndex()
        }
    }

    //根据已知的index去加载对应的图片
    private fun loadPicByIndex() {
        // Indexes above 16 are rejected too, so only the first 17 paths can be shown even if pages
        // is longer.
        if (mCurrentPageIndex < 0 || mCurrentPageIndex > 16 || mCurrentPageIndex >= pages.size) {
            CarLog.error("$tag loadPicByIndex, IndexOutOfBoundsException!!!")
        } else {
            val path = pages[mCurrentPageIndex]
            var bitmap = imageCache[path]
            // On a cache miss the file is decoded on the calling thread. If decoding fails, null
            // is passed to setImageBitmap, which clears the shown image.
            if (bitmap == null) {
                val options = BitmapFactory.Options()
                options.inSampleSize = 4
                options.inPreferredConfig = Bitmap.Config.RGB_565
                bitmap = BitmapFactory.decodeFile(path, options)
                if (bitmap != null) imageCache.put(path, bitmap)
                setImageBitmap(bitmap)
            } else {
                setImageBitmap(bitmap)
            }
        }
    }
}
