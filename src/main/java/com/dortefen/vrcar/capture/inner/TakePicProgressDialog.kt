/*
 * Full-screen progress dialog that cannot be cancelled, showing a rotating image and a percentage
 * text. setPercent may be called before the dialog is created: it stores the value and returns
 * early, and onCreate replays the stored value once the views are bound. dismiss stops the
 * rotation.
 */
package com.dortefen.vrcar.capture.inner

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.utils.createRotationAnimator

class TakePicProgressDialog(context: Context) : Dialog(context, R.style.vr_car_base_dialog) {

  private var tipView: TextView? = null
  private var progressView: ImageView? = null
  private var percent: Int = 0
  private var animator: Animator? = null

  /**
   * The raw value is stored, and clamping applies only to the display: 150 shows 100 and -5 shows
   * 0.
   */
  fun setPercent(percent: Int) {
    this.percent = percent
    // The text view is null until onCreate runs, so an early call only records the percent.
    val tipV = tipView ?: return

    val v = when {
      percent > 100 -> {
        100
      }
      percent < 0 -> {
        0
      }
      else -> {
        percent
      }
    }

    tipV.text = context.getString(R.string.vr_car_take_pic_percent, v)
  }

  override fun dismiss() {
    animator?.cancel()
    super.dismiss()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    window?.let { w ->
      w.decorView.setPadding(0, 0, 0, 0)
      val params = w.attributes
      params.width = WindowManager.LayoutParams.MATCH_PARENT
      params.height = WindowManager.LayoutParams.MATCH_PARENT
      w.attributes = params
    }
    setCancelable(false)
    setContentView(R.layout.view_vrcar_percent_loading)

    tipView = findViewById(R.id.tv_take_pic_percent)
    progressView = findViewById(R.id.iv_loading)
    // The rotation starts as soon as the dialog content is created.
    animator = progressView!!.createRotationAnimator()
    animator?.start()

    // This applies any percent set before the views existed.
    setPercent(percent)

  }
}
