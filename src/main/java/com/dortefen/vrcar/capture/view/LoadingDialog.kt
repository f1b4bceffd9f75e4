package com.dortefen.vrcar.capture.view

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.utils.createRotationAnimator

/**
 * Full-screen, non-cancelable loading dialog shown while the capture page checks the network before
 * an upload; the spinner turns while it is showing.
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.vr_car_trans_dialog) {
    private var animator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.run {
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        setCancelable(false)
        setContentView(R.layout.vr_car_loading_dialog)
        animator = findViewById<ImageView>(R.id.iv_vr_car_loading)!!.createRotationAnimator()
    }

    override fun onStart() {
        super.onStart()
        animator?.start()
    }

    override fun onStop() {
        animator?.cancel()
        super.onStop()
    }
}
