/*
 * Builds and shows this app's modal two-button dialog from string resources, and makes a looping
 * spin animation for images. Every showDialog form ends up in the seven-argument
 * Activity.showDialog, which inflates the shared layout, fills or hides the title, message and
 * buttons, and shows the dialog through showImmersiveDialog. A button click first dismisses the
 * dialog and then runs the caller's listener. The named forms only reorder their arguments into
 * that call.
 */
package com.dortefen.vrcar.capture.utils

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.dortefen.vrcar.capture.R

/**
 * The window is made non-focusable only while show() runs, so showing it does not take input focus
 * while the full-screen and hide-navigation flags are applied. The flag is cleared afterwards so
 * the buttons can take focus again. With no window, the flags are skipped but the dialog is still
 * shown.
 */
fun Dialog.showImmersiveDialog() {
    window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    )
    val decorView = window?.decorView
    decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

    show()

    window?.clearFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    )
}

/**
 * The dialog is dismissed before the listener runs, so the listener can open another dialog
 * without this one staying on top. The listener gets the clicked button view.
 */
private fun Dialog.handlePositiveClick(listener: View.OnClickListener?, v: View) {
    dismiss()
    listener?.onClick(v)
}

private fun Dialog.handleNegativeClick(listener: View.OnClickListener?, v: View) {
    dismiss()
    listener?.onClick(v)
}

@SuppressLint("InflateParams")
fun Activity.showDialog(
    @StringRes titleRes: Int = 0,
    @StringRes messageRes: Int = 0,
    message: String? = null,
    @StringRes negativeRes: Int = 0,
    @StringRes positiveRes: Int = 0,
    negativeClick: View.OnClickListener? = null,
    positiveClick: View.OnClickListener? = null
) {

    val dialog = Dialog(this, R.style.vr_car_base_dialog)
    val dialogView = LayoutInflater.from(this).inflate(R.layout.vr_car_dialog_layout, null)
    // The two-button row is made visible here because the layout may not show it by default.
    dialogView.findViewById<View>(R.id.ll_two_btns)!!.visibility = View.VISIBLE
    val tvNegative: TextView = dialogView.findViewById(R.id.tv_neg_btn)!!
    val tvPositive: TextView = dialogView.findViewById(R.id.tv_pos_btn)!!
    // There is only one separator, and it is hidden as soon as either button is missing.
    val seperatorView = dialogView.findViewById<View>(R.id.seperator_btn)!!
    // A message resource wins over the message string. If messageRes is 0 and message is null or
    // "", the message view is removed with GONE.
    if (messageRes != 0) {
        dialogView.findViewById<TextView>(R.id.tv_dialog_message)!!.setText(messageRes)
    } else if (!message.isNullOrEmpty()) {
        dialogView.findViewById<TextView>(R.id.tv_dialog_message)!!.setText(message)
    } else {
        dialogView.findViewById<TextView>(R.id.tv_dialog_message)!!.visibility = View.GONE
    }

    // A titleRes of 0 leaves whatever title text the layout already has.
    if (titleRes != 0) {
        dialogView.findViewById<TextView>(R.id.tv_title)!!.setText(titleRes)
    }
    if (negativeRes != 0) {
        tvNegative.setText(negativeRes)
    } else {
        tvNegative.visibility = View.GONE
        seperatorView.visibility = View.GONE
    }

    if (positiveRes != 0) {
        tvPositive.setText(positiveRes)
    } else {
        tvPositive.visibility = View.GONE
        seperatorView.visibility = View.GONE
    }


    // Listeners are set even on hidden buttons. A null listener still dismisses the dialog.
    tvNegative.setOnClickListener {
        dialog.handleNegativeClick(
            negativeClick,
            it
        )
    }
    tvPositive.setOnClickListener { dialog.handlePositiveClick(positiveClick, it) }
    dialog.setContentView(dialogView)
    // Not cancelable, so the Back key does not close it and only the buttons can.
    dialog.setCancelable(false)
    dialog.showImmersiveDialog()
}

fun Fragment.showDialog(
    @StringRes titleRes: Int = 0,
    @StringRes messageRes: Int = 0,
    message: String? = null,
    @StringRes negativeRes: Int = 0,
    @StringRes positiveRes: Int = 0,
    negativeClick: View.OnClickListener? = null,
    positiveClick: View.OnClickListener? = null
) {

    // With no attached activity, or one that is finishing, nothing is shown and no listener is
    // ever called.
    activity?.let {
        if (it.isFinishing) return

        it.showDialog(
            titleRes, messageRes, message,
            negativeRes, positiveRes,
            negativeClick,
            positiveClick
        )
    }

}

/** The capture page's form: tips text as the message, cancel and confirm as the two buttons. */
fun Activity.showDialog(
    @StringRes titleRes: Int = 0,
    @StringRes tipsText: Int = 0,
    @StringRes cancelRes: Int = 0,
    @StringRes confirmRes: Int = 0,
    confirmListener: View.OnClickListener? = null,
    cancelListener: View.OnClickListener? = null
) = showDialog(titleRes, tipsText, null, cancelRes, confirmRes, cancelListener, confirmListener)

/** The permission page's form: ok is the positive button, cancel the negative one. */
fun Activity.showDialog(
    @StringRes titleRes: Int = 0,
    message: String? = null,
    @StringRes okTextId: Int = 0,
    @StringRes cancelId: Int = 0,
    okCallback: View.OnClickListener? = null,
    cancelCallback: View.OnClickListener? = null
) = showDialog(titleRes, 0, message, cancelId, okTextId, cancelCallback, okCallback)

/** The audio pages' form: confirm is the positive button, cancel the negative one. */
fun Activity.showDialog(
    @StringRes titleResId: Int = 0,
    @StringRes confirmTextResId: Int = 0,
    @StringRes cancelTextResId: Int = 0,
    messageText: String? = null,
    confirmListener: View.OnClickListener? = null,
    cancelListener: View.OnClickListener? = null
) = showDialog(titleResId, 0, messageText, cancelTextResId, confirmTextResId, cancelListener, confirmListener)

/**
 * Same argument order as the audio pages' Activity form. Confirm becomes the positive button,
 * cancel the negative one, and there is no message resource.
 */
fun Fragment.showDialog(
    @StringRes titleResId: Int = 0,
    @StringRes confirmTextResId: Int = 0,
    @StringRes cancelTextResId: Int = 0,
    messageText: String? = null,
    confirmListener: View.OnClickListener? = null,
    cancelListener: View.OnClickListener? = null
) = showDialog(titleResId, 0, messageText, cancelTextResId, confirmTextResId, cancelListener, confirmListener)

/**
 * One full turn takes onceTime ms (1500 by default) at a constant speed and repeats without end.
 * The animator is only built here; the caller must start it and cancel it.
 */
fun ImageView.createRotationAnimator(onceTime: Long = 1500): ObjectAnimator {
    return ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        setDuration(onceTime)
    }
}
