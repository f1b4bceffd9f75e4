package com.evnero.auctionlistmodule.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A channel's sale progress: a rounded track filled from the left by the share of its cars
 * already sold (progress of max).
 */
class CustomProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFE5DC.toInt() }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFF642E.toInt() }
    private val rect = RectF()

    var progress: Int = 0
        private set
    var max: Int = 0
        private set

    /**
     * Shows progress of max; a max of 0 or less shows an empty track, and progress is kept
     * within 0..max.
     */
    fun setProgress(progress: Int, max: Int) {
        this.max = if (max > 0) max else 0
        this.progress = progress.coerceIn(0, this.max)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        if (max > 0 && progress > 0) {
            rect.right = width * progress.toFloat() / max
            canvas.drawRoundRect(rect, radius, radius, progressPaint)
        }
    }
}
