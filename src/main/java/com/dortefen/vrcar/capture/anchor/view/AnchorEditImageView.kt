package com.dortefen.vrcar.capture.anchor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * 外部锚点标记：拖动、缩放图片，点按标记锚点
 * The picture can be dragged and pinched; a tap marks the anchor there. The anchor centre is kept
 * as a fraction of the picture's width and height (0..1), so it does not depend on the view's size
 * or the current zoom.
 */
class AnchorEditImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var anchorCenter: PointF? = null
    private var anchorEnableListener: (() -> Unit)? = null
    private var dragOrScaleListener: (() -> Unit)? = null
    private val drawMatrix = Matrix()
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF2F7CFF")
        style = Paint.Style.STROKE
        strokeWidth = 6f
    }

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            drawMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            drawMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val drawable = drawable ?: return false
            if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) return false
            val inverse = Matrix()
            if (!imageMatrix.invert(inverse)) return false
            val point = floatArrayOf(e.x, e.y)
            inverse.mapPoints(point)
            val x = point[0] / drawable.intrinsicWidth
            val y = point[1] / drawable.intrinsicHeight
            // A tap outside the picture marks nothing.
            if (x !in 0f..1f || y !in 0f..1f) return false
            anchorCenter = PointF(x, y)
            invalidate()
            anchorEnableListener?.invoke()
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        if (changed) fitPicture()
        return changed
    }

    override fun setImageBitmap(bm: android.graphics.Bitmap?) {
        super.setImageBitmap(bm)
        fitPicture()
    }

    /** The picture starts fitted into the view and centred. */
    private fun fitPicture() {
        val drawable = drawable ?: return
        if (width == 0 || height == 0 || drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) return
        val scale = minOf(width.toFloat() / drawable.intrinsicWidth, height.toFloat() / drawable.intrinsicHeight)
        drawMatrix.setScale(scale, scale)
        drawMatrix.postTranslate((width - drawable.intrinsicWidth * scale) / 2, (height - drawable.intrinsicHeight * scale) / 2)
        imageMatrix = drawMatrix
    }

    private fun applyMatrix() {
        imageMatrix = drawMatrix
        dragOrScaleListener?.invoke()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        if (!scaleDetector.isInProgress) {
            gestureDetector.onTouchEvent(event)
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val center = anchorCenter ?: return
        val drawable = drawable ?: return
        val point = floatArrayOf(center.x * drawable.intrinsicWidth, center.y * drawable.intrinsicHeight)
        imageMatrix.mapPoints(point)
        canvas.drawCircle(point[0], point[1], 24f, markPaint)
    }

    fun getMAnchorCenter(): PointF? = anchorCenter

    fun setMAnchorCenter(center: PointF?) {
        anchorCenter = center
    }

    fun setOnAnchorEnableListener(listener: () -> Unit) {
        anchorEnableListener = listener
    }

    fun setOnDragOrScaleListener(listener: () -> Unit) {
        dragOrScaleListener = listener
    }
}
