/*
 * Custom view that draws an audio level history as a row of rounded bars, one per value appended
 * through setData, and colours the bars whose position falls inside a percentage selection range.
 * Each onDraw rebuilds mSelectItems inside drawWave, and only when editor mode is off and at least
 * two bars are selected does it draw the frame bitmap and the two labels, which both read the
 * first and last selected index. Bar width comes from viewWidth and the bar count so that each gap
 * is gapMultiple bar widths. Sizes come from onSizeChanged, and styled attributes are read once in
 * init.
 */
package com.dortefen.vrcar.capture.view.audio

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.utils.CarLog

class AudioWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val tag = AudioWaveView::class.java.simpleName
    // 倒角弧度
    private val roundAngle : Int
    // 间隔倍数
    private val gapMultiple : Float
    // 波形高度
    private val waveformHeight : Int
    // 波形框高度
    private val frameHeight: Int
    // 波形框 margin
    private val frameMargin: Int
    // 未选择颜色
    private val unSelectColor : Int
    // 已选择颜色
    private val selectColor : Int
    // 文字size
    private val textSize: Float
    // 文字color
    private val textColor: Int

    // 画笔
    private val paint = Paint()
    // 文字尺寸
    private val textBounds = Rect()
    // view 的宽高
    private var viewWidth = 0
    private var viewHeight = 0
    // 波形数据
    private val waveData = ArrayList<Int>()
    // 选择的 item
    private val mSelectItems = ArrayList<Int>()
    // 空时的下标
    private val emptyIndex = -1
    // 选择起点（百分比，0~100）
    private var selectStart = 0f
    // 选择终点（百分比，0~100）
    private var selectEnd = 0f
    // 左侧文字
    private var leftText = ""
    // 右侧文字
    private var rightText = ""
    // 校准编辑模式
    private var editor = true

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioWaveView)
        gapMultiple = typedArray.getFloat(R.styleable.AudioWaveView_gapMultiple, 2F)
        roundAngle = typedArray.getInt(R.styleable.AudioWaveView_roundAngle, 5)
        // Both heights default to -1 when the attribute is absent, and that value is used as it is
        // in the height maths.
        waveformHeight = typedArray.getLayoutDimension(R.styleable.AudioWaveView_waveformHeight, -1)
        frameHeight = typedArray.getLayoutDimension(R.styleable.AudioWaveView_frameHeight, -1)
        frameMargin = typedArray.getDimension(R.styleable.AudioWaveView_frameMargin, 0F).toInt()
        unSelectColor = typedArray.getColor(R.styleable.AudioWaveView_unSelectColor, Color.WHITE)
        textSize = typedArray.getDimension(R.styleable.AudioWaveView_awv_text_size, AudioWaveUtils.dpToPx(context, 14f).toFloat())
        textColor = typedArray.getColor(R.styleable.AudioWaveView_awv_text_color, Color.BLACK)
        selectColor = typedArray.getColor(R.styleable.AudioWaveView_selectColor, Color.parseColor("#175FFF"))
        typedArray.recycle()

        // 设置抗锯齿
        paint.isAntiAlias = true
    }

    /**
     * 设置数据
     */
    fun setData(decibel: Int) {
        if (decibel <= 0) {
            // A value of zero or less becomes a random 5 to 15, so silence still draws a short
            // bar; nothing in this class removes entries.
            waveData.add((5 .. 15).random())
        } else {
            waveData.add(decibel)
        }
        // 视图刷新
        invalidate()
    }

    /**
     * 设置 editor 模式
     */
    fun setEditor(value : Boolean) {
        this.editor = value
        invalidate()
    }

    fun setSelectEnd(end: Float) {
        this.selectEnd = end
        CarLog.debug("$tag setSelectEnd = $end")
        invalidate()
    }

    fun setSelectStart(start: Float) {
        this.selectStart = start
        CarLog.debug("$tag setSelectStart = $start")
        invalidate()
    }

    fun setSelectInterval(selectStart: Float, selectEnd: Float) {
        this.selectStart = selectStart
        this.selectEnd = selectEnd
        CarLog.debug("$tag setSelectInterval, start = $selectStart : end = $selectEnd")

        invalidate()
    }

    /**
     * 设置左右下角的文字
     */
    fun setLabels(leftText: String, rightText: String) {
        // Labels passed while editor mode is on are dropped, so setEditor(false) has to come
        // first.
        if (!editor) {
            this.leftText = leftText
            this.rightText = rightText
            invalidate()
        }
    }

    /**
     * 刷新视图，绘制波形和边框
     */
    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 清空上一次的数据
        mSelectItems.clear()

        // 绘制波形
        drawWave(canvas)

        // 校准编辑完成后执行
        if (!editor) {
            // At least two selected bars are needed, because the frame and label code index the
            // first and last entry of mSelectItems.
            if (mSelectItems.size > 1) {
                // 绘制边框
                drawSelectBackground(canvas)
                // 绘制左右文字
                drawLabels(canvas)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
    }

    // 绘制波形
    private fun drawWave(canvas: Canvas) {
        // 每个柱子的宽度（因为我们保证了柱子之间的间隔是宽度的 X 倍，所以这里做一个转换）
        val waveformWidth =
            viewWidth / (1 + gapMultiple * (waveData.size - 1) + (waveData.size - 1))
        // 最低高度
        val lowHeight = waveformHeight + viewHeight - (viewHeight - frameHeight) * 1.5F + frameMargin
        // 波形高度单位（每1%的分贝值对应在波形的实际高度）
        val waveformHeightUnit =
            waveformHeight / 100F
        // Bars share the bottom edge lowHeight and rise by value percent of waveformHeight.
        // Example: viewWidth 300, gapMultiple 2, 11 bars gives a width of 300 / 31 ≈ 9.68 and a
        // pitch of 3 × 9.68 ≈ 29 px. An empty list gives a negative width but runs no iterations.
        for (index in 0..waveData.size - 1) {
            // Position of the bar as a percentage of the bar count, e.g. index 5 of 10 is 50.
            val currentProc = (100F * index) / waveData.size.toFloat()
            // 左边距
            val left = index * (1 + gapMultiple) * waveformWidth
            // 顶边距
            val top = lowHeight - (waveData[index] * waveformHeightUnit)
            // 右边距（裁切，不完全展示）
            val right = left + 4 * waveformWidth
            // Stops at the first bar whose four-width span passes the right edge, so later bars
            // are neither drawn nor selected. With the numbers above, index 10 starts at 290.3,
            // leaving 9.7 px for 38.7, and the loop ends.
            if (4 * waveformWidth > viewWidth - left) {
                break
            }
            // 波形底边距
            val bottom = top + waveData[index] * waveformHeightUnit
            // 设置波形颜色
            if (currentProc in selectStart..selectEnd && selectEnd > 0) {
                // selectEnd of 0 means no selection. Indexes are added in ascending order, so the
                // first and last entries are the smallest and largest selected bar.
                paint.color = selectColor
                mSelectItems.add(index)
            } else {
                paint.color = unSelectColor
            }
            // 绘制波形
            canvas.drawRoundRect(left, top, right, bottom, roundAngle.toFloat(), roundAngle.toFloat(), paint)
        }
    }

    // 绘制边框
    private fun drawSelectBackground(canvas: Canvas) {
        // 获取 Drawable
        val drawable = AppCompatResources.getDrawable(context, R.drawable.clip_audio_preview_clip_bg)
        // 每个柱子的宽度（因为我们保证了柱子之间的间隔是宽度的 X 倍，所以这里做一个转换）
        val waveformWidth =
            viewWidth / (1 + gapMultiple * (waveData.size - 1) + (waveData.size - 1)).toFloat()
        // The frame spans the selected bars' pitches; first 2 and last 5 with width 9.68 and
        // gapMultiple 2 gives (4 × 9.68 × 3) ≈ 116 px wide and frameHeight tall.
        val bitmap = AudioWaveUtils.createBitmap(
            ((mSelectItems[mSelectItems.size - 1] - mSelectItems[0] + 1) * waveformWidth * (1 + gapMultiple)).toInt(),
            frameHeight,
            drawable
        )
        // Moves left by gapMultiple taken as pixels, clamped at the left edge.
        var x = mSelectItems[0] * waveformWidth * (1 + gapMultiple) - gapMultiple
        if (x < 0) {
            x = 0F
        }
        // This top edge equals lowHeight minus waveformHeight, so a bar with value 100 reaches the
        // top of the frame.
        canvas.drawBitmap(bitmap, x, viewHeight - (viewHeight - frameHeight)* 1.5F + frameMargin, null)
    }

    private fun drawLabels(canvas: Canvas) {
        // 每个柱子的宽度（因为我们保证了柱子之间的间隔是宽度的 X 倍，所以这里做一个转换）
        val waveformWidth =
            viewWidth / (1 + gapMultiple * (waveData.size - 1) + (waveData.size - 1)).toFloat()
        // 设置文字样式
        paint.textSize = textSize
        paint.color = textColor
        paint.style = Paint.Style.FILL
        // 设置基准点（左下角）
        var x = mSelectItems[0] * waveformWidth * (1 + gapMultiple)
        // frameMargin is an Int, so frameMargin / 2 uses integer division: 5 gives a baseline 2 px
        // above the bottom.
        var y = viewHeight.toFloat() - frameMargin / 2
        // 绘制左侧文字
        canvas.drawText(leftText, x, y, paint)

        // 设置基准点
        paint.getTextBounds(rightText, 0, rightText.length, textBounds)
        // Measured text width is subtracted so the right label ends at the left edge of the last
        // selected bar.
        x = mSelectItems[mSelectItems.size - 1] * waveformWidth * (1 + gapMultiple) - textBounds.width()
        y = viewHeight.toFloat() - frameMargin / 2
        // 绘制右侧文字
        canvas.drawText(rightText, x, y, paint)
    }

    fun dpToPx(dp: Float): Int {
       return AudioWaveUtils.dpToPx(context, dp)
    }
}
