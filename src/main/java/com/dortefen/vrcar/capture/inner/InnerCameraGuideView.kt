/*
 * Black full-size help panel, inflated from a layout, that offers two buttons: set WiFi and
 * reconnect. Both buttons report to one listener and pass a ClickAction. Button taps are dropped
 * while the loading image is visible. showLoading shows that image and spins it. show and hide
 * switch the panel's visibility and always stop and hide the spinner, so the buttons respond again
 * afterwards. All four constructors run the same setup.
 */
package com.dortefen.vrcar.capture.inner

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.utils.createRotationAnimator

/**
 * 相机帮助指引页面
 */
internal class InnerCameraGuideView : ConstraintLayout {

    /**
     * Non-null only between showLoading and the next show or hide; hideLoading cancels it and
     * clears it.
     */
    private var loadingAnimator: ObjectAnimator? = null

    private val loadingImage: ImageView
    /**
     * Stays null until setAllClickListener is called; button taps before then do nothing.
     */
    private var clickListener: ((View, ClickAction) -> Unit)? = null

    /**
     * Tells the shared listener which of the two buttons was tapped.
     */
    enum class ClickAction {
        // 设置WIFI连接
        SET_WIFI,
        // 重新连接
        RE_CONNECT
    }

    constructor(context: Context) : super(context) {
        val root = LayoutInflater.from(context).inflate(R.layout.view_vrcar_inner_carmera_help, this, true)
        // The '!!' throws during construction if the layout lacks this id; the same applies to
        // both button lookups below.
        loadingImage = root.findViewById(R.id.iv_loading)!!

        setBackgroundColor(resources.getColor(R.color.black))
        root.findViewById<Button>(R.id.bt_set_wifi)!!.setOnClickListener { view ->
            if (loadingImage.visibility == VISIBLE) return@setOnClickListener
            clickListener?.invoke(view, ClickAction.SET_WIFI)
        }
        root.findViewById<Button>(R.id.bt_reconnect)!!.setOnClickListener { view ->
            if (loadingImage.visibility == VISIBLE) return@setOnClickListener
            clickListener?.invoke(view, ClickAction.RE_CONNECT)
        }
        // An empty click listener makes the panel clickable, so it consumes touches instead of
        // passing them to views underneath.
        setOnClickListener {
        }

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val root = LayoutInflater.from(context).inflate(R.layout.view_vrcar_inner_carmera_help, this, true)
        loadingImage = root.findViewById(R.id.iv_loading)!!

        setBackgroundColor(resources.getColor(R.color.black))
        root.findViewById<Button>(R.id.bt_set_wifi)!!.setOnClickListener { view ->
            if (loadingImage.visibility == VISIBLE) return@setOnClickListener
            clickListener?.invoke(view, ClickAction.SET_WIFI)
        }
        root.findViewById<Button>(R.id.bt_reconnect)!!.setOnClickListener { view ->
            if (loadingImage.visibility == VISIBLE) return@setOnClickListener
            clickListener?.invoke(view, ClickAction.RE_CONNECT)
        }
        setOnClickListener {
        }

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val root = LayoutInflater.from(context).inflate(R.layout.view_vrcar_inner_carmera_help, this, true)
        loadingImage = root.findViewById(R.id.iv_loading)!!

        setBackgroundColor(resources.getColor(R.color.black))
        root.findViewById<Button>(R.id.bt_set_wifi)!!.setOnClickListener { view ->
            if (loadingImage.visibility == VISIBLE) return@setOnClickListener
            clickListener?.invoke(view, ClickAction.SET_WIFI)
        }
        root.findViewById<Button>(R.id.bt_reconnect)!!.setOnClickListener { view ->
            if (loadingImage.visibility == VISIBLE) return@setOnClickListener
            clickListener?.invoke(view, ClickAction.RE_CONNECT)
        }
        // Same setup as the first constructor, including the touch-consuming empty listener.
        setOnClickListener {}

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val root = LayoutInflater.from(context).inflate(R.layout.view_vrcar_inner_carmera_help, this, true)
        loadingImage = root.findViewById(R.id.iv_loading)!!

        setBackgroundColor(resources.getColor(R.color.black))
        root.findViewById<Button>(R.id.bt_set_wifi)!!.setOnClickListener { view ->
            if (loadingImage.visibility == VISIBLE) return@setOnClickListener
            clickListener?.invoke(view, ClickAction.SET_WIFI)
        }
        root.findViewById<Button>(R.id.bt_reconnect)!!.setOnClickListener { view ->
            if (loadingImage.visibility == VISIBLE) return@setOnClickListener
            clickListener?.invoke(view, ClickAction.RE_CONNECT)
        }
        setOnClickListener {}

    }

    /**
     * 显示当前页面，并隐藏加载动画
     */
    fun show() {
        // Setting the panel visible also resets it to the idle state, so buttons react straight
        // away.
        visibility = View.VISIBLE
        hideLoading()
    }

    fun showLoading() {
        loadingImage.visibility = View.VISIBLE
        // Builds a new rotation animator from the shared utility on each call; it runs until
        // hideLoading cancels it.
        loadingAnimator = loadingImage.createRotationAnimator()
        loadingAnimator?.start()
    }

    private fun hideLoading() {
        // Cancel before dropping the reference, so the rotation stops rather than running on
        // unreferenced.
        loadingAnimator?.cancel()
        loadingAnimator = null
        loadingImage.visibility = View.GONE
    }

    fun setAllClickListener(listener: (view: View, action: ClickAction) -> Unit) {
        // Replaces any earlier listener; only one receives the button actions.
        this.clickListener = listener
    }

    fun hide() {
        // Also stops the spinner, so a hidden panel leaves no animation running.
        visibility = View.GONE
        hideLoading()
    }

}
