package com.dortefen.vrcar.capture.assistant

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dortefen.vrcar.capture.utils.DisplayUtils

/**
 * 自定义View - 俯仰指示器：固定的基准线，和按俯仰角偏差上下移动的指示线
 */
class PitchIndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val needlePaint = Paint().apply {
        color = Color.RED
        style = Paint.Style.FILL
        strokeWidth = 3f
        isAntiAlias = true
    }

    private val tickPaint = Paint().apply {
        color = Color.RED
        style = Paint.Style.FILL
        strokeWidth = 1f
        isAntiAlias = true
    }

    private val lineHalfLength = 200

    /**
     * dp the needle moves for each degree of pitch difference.
     */
    private val stepPerDegree = 5

    /**
     * Pitch difference in degrees from the first photo; a positive value moves the needle up.
     */
    private var distance = 0

    fun setDistance(angle: Int) {
        distance = angle
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        val left = width / 2 - DisplayUtils.dpToPx(lineHalfLength)
        val right = width / 2 + DisplayUtils.dpToPx(lineHalfLength)
        // 绘制固定基准线
        canvas.drawLine(left, centerY, right, centerY, tickPaint)
        // 绘制俯仰指示线
        val needleY = centerY - DisplayUtils.dpToPx(stepPerDegree * distance)
        canvas.drawLine(left, needleY, right, needleY, needlePaint)
    }
}
