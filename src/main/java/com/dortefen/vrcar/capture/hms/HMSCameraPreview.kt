/*
 * A TextureView that sizes itself to a stored width-to-height ratio within the space its parent
 * offers. setAspectRatio stores the ratio and requests layout, so the next onMeasure pass applies
 * it.
 */
package com.dortefen.vrcar.capture.hms

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import com.dortefen.vrcar.capture.utils.CarLog

class HMSCameraPreview : TextureView {
    /**
     * 宽高比
     */
    private var aspectWidth = 0
    private var aspectHeight = 0

    private val TAG = HMSCameraPreview::class.java.simpleName

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setAspectRatio(width: Int, height: Int) {
        // Negative values are logged and ignored, keeping the previous ratio; zero is accepted and
        // turns the ratio off.
        if (width < 0 || height < 0) {
            CarLog.error("$TAG setAspectRatio, Size cannot be negative! ! !")
            return
        }
        CarLog.debug("$TAG setAspectRatio, width = $width && height = $height")
        aspectWidth = width
        aspectHeight = height
        // 请求重新layout
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val maxWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        CarLog.debug("$TAG onMeasure, width = $maxWidth, height = $maxHeight")
        if (0 == aspectWidth || 0 == aspectHeight) {
            setMeasuredDimension(maxWidth, maxHeight)
        } else {
            // Example: at 1080x1920 offered with ratio 3:4, full height would need 1920*3/4 = 1440
            // wide, which is too wide, so the width fills and the height becomes 1080*4/3 = 1440;
            // integer division truncates.
            if (maxWidth < maxHeight * aspectWidth / aspectHeight) {
                setMeasuredDimension(maxWidth, maxWidth * aspectHeight / aspectWidth) // 宽度满屏显示
            } else {
                setMeasuredDimension(maxHeight * aspectWidth / aspectHeight, maxHeight) // 高度满屏显示
            }
        }
    }
}
