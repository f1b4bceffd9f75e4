/*
 * Shows a car picture as an image view, whose background is picked by an InnerType value and whose
 * foreground image is picked by the kind of CapturePoint. The companion object maps each input to
 * a mipmap resource id or null, and showCarVersion applies only the non-null results.
 */
package com.dortefen.vrcar.capture.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.dortefen.vrcar.capture.InnerType
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.bean.CapturePoint
import com.dortefen.vrcar.capture.bean.CenterPoint
import com.dortefen.vrcar.capture.bean.LeftPoint
import com.dortefen.vrcar.capture.bean.MidPoint
import com.dortefen.vrcar.capture.bean.TopPoint

class StandardCarVersionView : AppCompatImageView {


    constructor(context: Context):super(context){
    }

    /**
     * A null argument, or one the resolver maps to null, leaves that drawable as it was, so
     * earlier resources can stay visible after a later call.
     */
    fun showCarVersion(innerType: InnerType?, standardPoint: CapturePoint?){

        innerType?.let {
            ResourceResolver.backgroundResOf(it)?.run {
                setBackgroundResource(this)
            }
        }
        standardPoint?.let {
            ResourceResolver.imageResOf(it)?.apply {
                setImageResource(this)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    companion object ResourceResolver {
        /**
         * Only POINT_2, POINT_3 and POINT_4 have backgrounds; every other InnerType yields null.
         */
        fun backgroundResOf(innerType: InnerType): Int? {
            return when(innerType) {
                InnerType.POINT_2 -> R.mipmap.vr_car_bg_2
                InnerType.POINT_3 -> R.mipmap.vr_car_bg_3
                InnerType.POINT_4 -> R.mipmap.vr_car_bg_4
                else -> null
            }
        }
        /**
         * The mapping is chosen by runtime subtype with is checks, tried in order; any
         * CapturePoint outside the four listed classes yields null.
         */
        fun imageResOf(innerPoint: CapturePoint): Int? {
            return when(innerPoint) {
                is LeftPoint -> R.mipmap.vr_jiashiwei
                is CenterPoint -> R.mipmap.vr_zhongkongwei
                is MidPoint -> R.mipmap.vr_zhongpaiwei
                is TopPoint -> R.mipmap.vr_houpaiwei
                else -> null
            }
        }
    }
}
