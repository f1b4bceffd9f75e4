/*
 * Right-hand control panel for interior capture, inflated into this FrameLayout. setScene sets the
 * background and toggles the shutter, next and retake buttons and the standard car version view
 * for each CaptureStep. The controls are internal so the owning screen can attach its listeners. A
 * step not named in setScene leaves the previous visibility and background as they were, but the
 * car version view is refreshed for every step.
 */
package com.dortefen.vrcar.capture.inner

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton

import com.dortefen.vrcar.capture.InnerType
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.bean.CapturePoint
import com.dortefen.vrcar.capture.view.StandardCarVersionView
import com.dortefen.vrcar.capture.viewmodel.CaptureStep

class InnerRightView(context: Context) : FrameLayout(context) {

  /**
   * With attachToRoot true, inflate returns the root passed in, so rootView is this panel itself
   * and its background covers the whole panel.
   */
  private val rootView: View = LayoutInflater.from(getContext())
      .inflate(R.layout.view_inner_right, this, true)
  internal val innerCaptureBtn: ImageButton = findViewById(R.id.theta_capture_button)!!
  internal val standardCarVersionView: StandardCarVersionView = findViewById(R.id.standard_v)!!
  internal val nextBtn: Button = findViewById(R.id.btn_ctl_next)!!
  internal val reTakePic: Button = findViewById(R.id.btn_retake_pic)!!

  /**
   * The colors are ARGB: fully transparent, and a near-black at alpha 0x4D, roughly 30 percent
   * opacity.
   */
  private val colorTrans by lazy {
    Color.parseColor("#00000000")
  }
  private val colorLightBlack by lazy {
    Color.parseColor("#4D00050A")
  }

  fun setScene(scene: CaptureStep,
               type: InnerType?,
               point: CapturePoint?) {

    // This runs before the branches, so the view is updated even in steps that then hide it.
    standardCarVersionView.showCarVersion(type, point)

    // Both capture steps show only the shutter button.
    if (scene == CaptureStep.TAKE_PIC
        || scene == CaptureStep.RE_TAKE_PIC
    ) {
      rootView.setBackgroundColor(colorLightBlack)
      nextBtn.visibility = View.GONE
      innerCaptureBtn.visibility = View.VISIBLE
      reTakePic.visibility = View.GONE
      standardCarVersionView.visibility = View.VISIBLE
    } else if (scene == CaptureStep.PREVIEW) {
      rootView.setBackgroundColor(colorLightBlack)
      nextBtn.visibility = View.VISIBLE
      innerCaptureBtn.visibility = View.GONE
      reTakePic.visibility = View.VISIBLE
      standardCarVersionView.visibility = View.VISIBLE
    } else if (scene == CaptureStep.EDIT_TRIPOD) {
      rootView.setBackgroundColor(colorTrans)
      nextBtn.visibility = View.VISIBLE
      innerCaptureBtn.visibility = View.GONE
      reTakePic.visibility = View.GONE
      standardCarVersionView.visibility = View.GONE
    } else if (scene == CaptureStep.EDIT_CAR_HEAD) {
      rootView.setBackgroundColor(colorTrans)
      nextBtn.visibility = View.VISIBLE
      innerCaptureBtn.visibility = View.GONE
      reTakePic.visibility = View.GONE
      standardCarVersionView.visibility = View.GONE
    } else if (scene == CaptureStep.PREVIEW_ALL_END) {
      rootView.setBackgroundColor(colorLightBlack)
      nextBtn.visibility = View.GONE
      innerCaptureBtn.visibility = View.GONE
      reTakePic.visibility = View.GONE
      standardCarVersionView.visibility = View.GONE
    }
  }

}
