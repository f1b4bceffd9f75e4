/*
 * Draws a level gauge with three parts: a fixed horizontal reference line, a needle through the
 * same centre tilted by angleY degrees, and two filled pie wedges between the reference line and
 * the needle. Every coordinate is worked out again in each onDraw from the current view size and
 * angleY, so a caller only has to assign angleY. The view keeps asking for another draw, so a new
 * angle shows on the next frame.
 */
package com.dortefen.vrcar.capture.assistant

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.dortefen.vrcar.capture.utils.DisplayUtils
import kotlin.math.cos
import kotlin.math.sin

/**
 * 自定义View - 水平指示器
 */
class HorizontalIndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val needlePaint = Paint()

    private val tickPaint = Paint()

    private val arcPaint = Paint()

    private val arcBounds = RectF()

    /**
     * Built on the first draw from the view size at that moment and reused after that, so a later
     * size change does not move the gradient.
     */
    private lateinit var linearGradient: LinearGradient

    private val edgePadding = 20

    /**
     * The wedge gradient goes from an almost transparent red (alpha 10) to this colour's opaque
     * red.
     */
    val from = Color.argb(10, 255, 0, 0)

    val to = Color.argb(255, 255, 0, 0)

    private val radius = 150

    private val lineHalfLength = 200

    private val verticalOffset = 20

    /**
     * Tilt in degrees; canvas y grows downward, so positive values turn the needle clockwise on
     * screen.
     */
    var angleY = 0

    init {
        needlePaint.apply {
            color = Color.RED
            style = Paint.Style.FILL
            strokeWidth = 3f
            isAntiAlias = true
        }

        tickPaint.apply {
            color = Color.RED
            style = Paint.Style.FILL
            strokeWidth = 1f
            isAntiAlias = true
        }

        arcPaint.apply {
            color = Color.RED
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制固定直线
        canvas?.drawLine(
            width / 2 - DisplayUtils.dpToPx(lineHalfLength),
            height / 2 + DisplayUtils.dpToPx(verticalOffset),
            width / 2 + DisplayUtils.dpToPx(lineHalfLength),
            height / 2 + DisplayUtils.dpToPx(verticalOffset),
            tickPaint
        )

        // 绘制指针直线
        val needleStartX = width / 2 + DisplayUtils.dpToPx(radius) * cos(
            Math.toRadians(angleY.toDouble())
        )
        // Both needle ends lie on opposite sides of a circle around (width/2, height/2 + offset),
        // at angleY and angleY + 180, so the needle always passes through that centre; angleY = 0
        // puts it on the reference line, and 90 makes it vertical.
        val needleStartY =
            height / 2 + DisplayUtils.dpToPx(verticalOffset) + DisplayUtils.dpToPx(radius) * sin(
                Math.toRadians(angleY.toDouble())
            )
        val needleEndX = width / 2 + DisplayUtils.dpToPx(radius) * cos(
            Math.toRadians((angleY + 180).toDouble())
        )
        val needleEndY =
            height / 2 + DisplayUtils.dpToPx(verticalOffset) + DisplayUtils.dpToPx(radius) * sin(
                Math.toRadians((angleY + 180).toDouble())
            )
        canvas?.drawLine(needleStartX.toFloat(), needleStartY.toFloat(), needleEndX.toFloat(), needleEndY.toFloat(), needlePaint)

        // 绘制扇形
        arcBounds.set(
            width / 2 - DisplayUtils.dpToPx(radius) + DisplayUtils.pxToDp(edgePadding), // 左边界
            height / 2 - DisplayUtils.dpToPx(radius) + DisplayUtils.dpToPx(verticalOffset), // 上边界
            width / 2 + DisplayUtils.dpToPx(radius) - DisplayUtils.pxToDp(edgePadding), // 右边界
            height / 2 + DisplayUtils.dpToPx(radius) + DisplayUtils.dpToPx(verticalOffset) // 下边界
        )
        // 设置渐变颜色
        if (!::linearGradient.isInitialized) {
            // The gradient runs diagonally from the view centre to one radius right and down, and
            // MIRROR repeats it back and forth beyond that span; its start uses height/2 without
            // the vertical offset.
            linearGradient = LinearGradient(
                (width / 2).toFloat(),
                (height / 2).toFloat(),
                width / 2 + DisplayUtils.dpToPx(radius),
                height / 2 + DisplayUtils.dpToPx(radius),
                from,
                to,
                Shader.TileMode.MIRROR
            )
        }
        // Both wedges use the same circle bounds: one starts at 0° (right side), the other at 180°
        // (left side), and each sweeps angleY degrees, so they fill the gap between the reference
        // line and the needle on both sides.
        arcPaint.shader = linearGradient
        //绘制水平固定扇形
        canvas?.drawArc(arcBounds, 0f, angleY.toFloat(), true, arcPaint)
        //绘制水平指针扇形
        canvas?.drawArc(arcBounds, 180f, angleY.toFloat(), true, arcPaint)

        // Schedules the next draw right after this one, so the view redraws itself continuously
        // and picks up angleY changes without callers invalidating it.
        invalidate()
    }
}
