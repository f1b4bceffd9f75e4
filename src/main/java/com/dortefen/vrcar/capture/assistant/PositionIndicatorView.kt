/*
 * Draws a ring of 16 position dots on top of a background image, all in one LayerDrawable.
 * updateScene turns the scene type into a rebuild: take and retake scenes show plain progress,
 * while review also tints the current dot and adds an extra top layer. Any other scene type leaves
 * the view as it is. Dots before the current step are blue and the current one is red, and later
 * ones are blue when isSupport is set and grey otherwise.
 */
package com.dortefen.vrcar.capture.assistant

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.utils.DisplayUtils
import com.dortefen.vrcar.capture.viewmodel.OuterViewModel
import kotlin.math.roundToInt

/**
 * 自定义View - 圆点Position指示器
 */
class PositionIndicatorView (
    context: Context, attrs: AttributeSet?,
) : AppCompatImageView(context, attrs){

    private var baseDrawable: Drawable? = null
    private var titleDotDrawable: Drawable? = null
    private var activeIndex = 0

    init {
        // On a narrow aspect ratio the whole indicator is drawn at 70% of its size.
        if(DisplayUtils.isNarrowAspectRatio()){
            scaleX = 0.7f
            scaleY = 0.7f
        }
        baseDrawable = AppCompatResources.getDrawable(context, R.mipmap.guide_bg)
        titleDotDrawable = AppCompatResources.getDrawable(context, R.mipmap.vr_car_capture_title_dot_ok)
    }

    fun updateScene(sceneType: OuterViewModel.SceneType, step: Int, isSupport: Boolean) {
        when (sceneType) {
            OuterViewModel.SceneType.TAKE, OuterViewModel.SceneType.RETAKE -> buildIndicator(step, false, isSupport)
            OuterViewModel.SceneType.REVIEW -> buildIndicator(step, true, isSupport)
            else -> {}
        }
    }

    private fun buildIndicator(index: Int, showTitleDot: Boolean, isSupport: Boolean){
        visibility = View.VISIBLE
        activeIndex = index

        // Layer 0 holds the background and layers 1 to 16 hold one dot per position, for 17 layers
        // in all.
        val drawables = arrayOfNulls<Drawable>(17)
        drawables[0] = baseDrawable

        for (i in 1..16) {
            val currentIndex = i - 1
            val dotDrawable: Drawable? = when {
                currentIndex < activeIndex -> {
                    AppCompatResources.getDrawable(context, R.drawable.vr_car_rotate_guide_dot_blue)
                }
                currentIndex == activeIndex -> {
                    AppCompatResources.getDrawable(context, R.drawable.vr_car_rotate_guide_dot_red)?.apply {
                        // SRC_ATOP paints the title colour only where the red dot is already
                        // drawn, which keeps the dot's shape and replaces its colour.
                        colorFilter = if (showTitleDot) {
                            PorterDuffColorFilter(context.resources.getColor(R.color.vr_car_title_indicator), PorterDuff.Mode.SRC_ATOP)
                        } else null
                    }
                }
                isSupport -> AppCompatResources.getDrawable(context, R.drawable.vr_car_rotate_guide_dot_blue)
                else -> AppCompatResources.getDrawable(context, R.drawable.vr_car_rotate_guide_dot_grey)
            }
            // Each dot's level marks its place on the ring: 22.5° per position (360/16), scaled to
            // the 0..10000 level range. For example, position 4 gets round(4 × 10000 × 22.5 / 360)
            // = 2500.
            dotDrawable?.mutate()?.level = (currentIndex * 10000 * 22.5f / 360).roundToInt()
            if (dotDrawable != null) {
                drawables[i] = dotDrawable
            }
        }

        // In review the title dot becomes an 18th layer, drawn above every dot.
        val layeredDrawable = if (showTitleDot) {
            drawables + titleDotDrawable
        } else {
            drawables
        }

        setImageDrawable(LayerDrawable(layeredDrawable))
    }

}
