/*
 * Inflates a helper overlay and adds it to a given parent, skipping it when a stored flag says it
 * was already shown; dismiss writes that flag and removes the view. Instances are meant to come
 * from create, which sets the parent and key that attachToParent and dismiss depend on.
 */
package com.dortefen.vrcar.capture.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.utils.AppPreferences

class GestureHelperView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs)  {

    private var parentContainer: ViewGroup? = null
    private var dismissKey:String?=null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_gesture_helper, this, true)
    }

    fun attachToParent() {
        parentContainer?.addView(this)
    }

    fun dismiss() {
        dismissKey?.let {
            AppPreferences.putBoolean(context, it, true)
        }
        parentContainer?.removeView(this)
    }

    companion object FACTORY{
        fun create(parent: ViewGroup?, key:String?): GestureHelperView? {
            val context = parent?.context?:return null
            if(key!=null){
                val shown = context.getSharedPreferences("vr_car", Context.MODE_PRIVATE)
                    .all[key]
                // A stored value that is missing or is not a Boolean counts as not shown, so only
                // a stored true suppresses the overlay; a null key skips this check and always
                // shows it.
                val needShown =  !(shown as? Boolean ?: false)
                if(!needShown){
                    //只显示一次
                    return null
                }
            }
            val instance = GestureHelperView(context, null)
            instance.dismissKey = key
            instance.parentContainer = parent
            instance.attachToParent()
            return instance
        }
    }

}
