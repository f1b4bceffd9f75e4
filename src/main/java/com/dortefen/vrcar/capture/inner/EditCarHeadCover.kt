/*
 * Draws a red crosshair over the whole view: one horizontal line through the vertical centre and
 * one vertical line through the horizontal centre, each stopping short of the edges by a fixed
 * inset. Both insets are computed once, when the view is built.
 */
package com.dortefen.vrcar.capture.inner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dortefen.vrcar.capture.utils.DisplayUtils

/**
 * 编辑车头时绘制十字参考线的覆盖层
 */
internal class EditCarHeadCover : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * One shared paint for both lines; the 1 dp stroke width is what gives the lines their
     * thickness.
     */
    private val paint: Paint by lazy {
        Paint().apply {
            color = Color.RED
            style = Paint.Style.FILL
            strokeWidth = DisplayUtils.dpToPx(1F)
            isAntiAlias = true
        }
    }

    private val verticalPadding: Float = DisplayUtils.dpToPx(40)
    /**
     * Left and right inset of the horizontal line; for example, with an inset of 200 px on a 1080
     * px wide view, the line runs from x=200 to x=880.
     */
    private val horizontalPadding: Float = DisplayUtils.dpToPx(73.5)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Recomputed on every draw, so the cross stays centred after a size change.
        val verticalCenterY = height / 2F
        canvas?.drawLine(
            horizontalPadding, verticalCenterY, width - horizontalPadding, verticalCenterY, paint
        )
        val horizontalCenterX = width / 2F
        canvas?.drawLine(
            horizontalCenterX,
            verticalPadding,
            horizontalCenterX,
            height - verticalPadding,
            paint
        )
    }
}
