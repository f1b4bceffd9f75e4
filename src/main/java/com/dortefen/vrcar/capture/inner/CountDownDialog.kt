/*
 * Shows a full-screen countdown that cannot be cancelled, counting from 5 to 0 seconds, and then
 * closes itself; the close button ends it early. onCreate binds the views, which Dialog.show
 * triggers on first display, and that is why show calls super.show() before launching the
 * countdown coroutine that writes into those views. dismiss runs the dismiss callback and then
 * clears both callbacks.
 */
package com.dortefen.vrcar.capture.inner

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.dortefen.vrcar.capture.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CountDownDialog(context: Context) : Dialog(context, R.style.vr_car_trans_dialog) {
  private lateinit var remainTimeView: TextView
  private lateinit var closeButton: Button
  private var countDownJob: Job? = null
  var buttonClickCallback: ((Int) -> Unit)? = null
  var dismissCallback: (() -> Unit)? = null
  /**
   * Because the callbacks are cleared after the first dismiss, any later dismiss on this dialog
   * does not invoke them again.
   */
  override fun dismiss() {
    dismissCallback?.invoke()
    dismissCallback = null
    buttonClickCallback = null
    super.dismiss()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Zero decor padding plus MATCH_PARENT width and height make the dialog cover the whole
    // window.
    window?.let { w ->
      w.decorView.setPadding(0, 0, 0, 0)
      val params = w.attributes
      params.width = WindowManager.LayoutParams.MATCH_PARENT
      params.height = WindowManager.LayoutParams.MATCH_PARENT
      w.attributes = params
    }
    setCancelable(false)

    setContentView(R.layout.layout_inner_dialog_count_down)
    remainTimeView = findViewById(R.id.vr_car_inner_dialog_remain_time)!!
    closeButton = findViewById(R.id.vr_car_inner_dialog_btn_close)!!
    // The click callback receives the button's view id. The job is cancelled before dismiss so the
    // countdown cannot dismiss again or update the text afterwards.
    closeButton.setOnClickListener { view ->
      buttonClickCallback?.invoke(view.id)
      countDownJob?.cancel()
      dismiss()
    }

  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

  }

  override fun show() {
    super.show()
    val scope = MainScope()
    // Cancelling any earlier job keeps repeated show calls from running two countdowns at once.
    countDownJob?.cancel()

    countDownJob = scope.launch {
      // This gives six updates: "5S" immediately, then "4S" through "0S" each after 1000 ms, then
      // dismiss, about 5 seconds in all.
      for (second in 5 downTo 0) {
        // the first second is shown at once, the rest one second apart
        if (second != 5) {
          delay(1000)
        }
        remainTimeView.text = "${second}S"
      }
      dismiss()
    }
  }
}
