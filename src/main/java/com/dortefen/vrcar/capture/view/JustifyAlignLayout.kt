/*
 * Builds a horizontal row of three FrameLayout slots (left, center, right) inflated from one
 * layout resource, sizing the center slot once at construction to a 4:3 width based on screen
 * height. Callers fill a slot through addCenterView, setLeftLayout or setRightLayout, each of
 * which replaces whatever the slot held and makes it visible. removeLayout looks for a view across
 * the three slots and detaches it from the first slot that holds it.
 */
package com.dortefen.vrcar.capture.view

import android.content.Context
import android.graphics.Color
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.DisplayUtils

/**
 * 对 比 布 局
 *
 * 由 左、中、右 三 个 区 域 组 成, 中 间 区 域 宽 度 为 屏 幕 高 度 的 4/3
 */
class JustifyAlignLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val TAG = "JustifyAlignLayout"

    /**
     * These slots are assigned in init before any method can run, so they need no lateinit or null
     * checks.
     */
    private var leftLayout : FrameLayout
    private var centerLayout: FrameLayout
    private var rightLayout: FrameLayout


    init {
        orientation = HORIZONTAL

        // Passing attachToRoot true makes the inflated children children of this layout, so the
        // lookups below search this view's own tree.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_justify_align ,this, true)

        // The !! makes construction fail at once if the inflated layout lacks this id.
        leftLayout = rootView.findViewById(R.id.justify_left_layout)!!
        leftLayout.setOnClickListener(::onLeftClick)

        centerLayout = rootView.findViewById(R.id.justify_center_layout)!!

        rightLayout = rootView.findViewById(R.id.justify_right_layout)!!
        rightLayout.setOnClickListener(::onRightClick)

        val screenHeight = DisplayUtils.getScreenHeight(context)
        val layoutParams = centerLayout.layoutParams
        // Integer math multiplies before dividing, so 1080 gives 1080*4/3 = 1440; a height not
        // divisible by 3 is rounded down.
        layoutParams.width = screenHeight * 4/3
        centerLayout.layoutParams = layoutParams

        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }


    /**
     * Clearing first keeps the center slot at one child, so repeated calls replace rather than
     * stack views; a null layoutParams falls back to the plain addView defaults.
     */
    fun addCenterView(view: View, layoutParams: FrameLayout.LayoutParams?) {
        centerLayout.removeAllViewsInLayout()
        if (layoutParams != null) {
            centerLayout.addView(view, layoutParams)
        }else {
            centerLayout.addView(view)
        }
        centerLayout.visibility = View.VISIBLE
    }

    /**
     * Slots are checked left, right, then center; a view found in none is only logged.
     */
    fun removeLayout(detectView: View) {

        if (leftLayout.indexOfChild(detectView) != -1) {
            leftLayout.removeView(detectView)

        }else if (rightLayout.indexOfChild(detectView) != -1) {
            rightLayout.removeView(detectView)

        }else if (centerLayout.indexOfChild(detectView) != -1) {
            centerLayout.removeView(detectView)
        }else {
            CarLog.debug("$TAG removeLayout, un contains layout! ! !")
        }

    }

    fun setLeftLayout(view: View) {
        leftLayout.removeAllViewsInLayout()
        leftLayout.addView(view)
        leftLayout.visibility = VISIBLE
    }

    fun setRightLayout(view: View) {
        rightLayout.removeAllViewsInLayout()
        rightLayout.addView(view)
        rightLayout.visibility = VISIBLE
    }


    /**
     * Built on first access only, as a plain black view.
     */
    private val mTakePickBlackCover by lazy {
        View(context).apply {
            setBackgroundColor(Color.BLACK)
        }
    }

    // 点 击 暂 不 处 理
    private fun onLeftClick(v: View?) {
    }

    // 点 击 暂 不 处 理
    private fun onRightClick(v: View?) {
    }

}
