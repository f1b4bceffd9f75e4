/*
 * Shows a full-screen, non-cancelable progress dialog whose background and rotating loading image
 * appear only after a one-second delay. onCreate posts startRunnable on the content view. dismiss
 * removes that callback and cancels the animator, so closing within the first second shows
 * neither, and closing later leaves no animation running.
 */
package com.dortefen.vrcar.capture.outercapture.dialog

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.utils.createRotationAnimator

class ProcessDialog(context: Context) : Dialog(context, R.style.vr_car_trans_dialog) {
    private lateinit var container: View
    private lateinit var process: ImageView
    private var animator: Animator? = null

    /**
     * The Runnable is kept so that dismiss can remove the same instance that was posted.
     */
    private var startRunnable: Runnable? = null

    override fun dismiss() {
        container.removeCallbacks(startRunnable)
        animator?.cancel()
        super.dismiss()
    }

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
        val inflater = LayoutInflater.from(context)
        container = inflater.inflate(R.layout.view_vrcar_process_take_picture, null)
        setContentView(container)
        process = findViewById(R.id.iv_loading)!!
        startRunnable = Runnable { startProcessAnimation(this) }
        // After a 1000 ms delay, the view's handler runs startProcessAnimation on the UI thread.
        container.postDelayed(startRunnable, 1000)
    }

    private fun startProcessAnimation(dialog: ProcessDialog) {
        dialog.run {
            container.setBackgroundResource(R.color.vr_car_process_take_picture_bg)
            process.visibility = View.VISIBLE
            // The animator is stored so that dismiss can cancel it.
            animator = process.createRotationAnimator()
            animator?.start()
        }
    }
}
