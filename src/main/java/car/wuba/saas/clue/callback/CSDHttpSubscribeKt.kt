/*
 * Shows a short toast whose custom view is a TextView with white text on the shape_black_2
 * drawable, placed at the vertical center.
 */
@file:JvmName("CSDHttpSubscribeKt")

package car.wuba.saas.clue.callback

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import car.wuba.saas.clue.R

fun toastText(message: String, context: Context) {
    val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
    val view = TextView(context)
    view.text = message
    view.background = AppCompatResources.getDrawable(context, R.drawable.shape_black_2)
    view.setTextColor(Color.WHITE)
    toast.view = view
    // Zero x and y offsets leave the toast exactly at the vertical center.
    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
    toast.show()
}
