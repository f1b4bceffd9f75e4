/*
 * Extension helpers that show a WBToast from an activity, fragment or presenter, and convert
 * between dp and pixels using the application's display density.
 */
package car.wuba.saas.stock.common

import android.app.Activity
import android.app.Fragment
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast

/**
 * 库存模块通用函数
 */
/**
 * 显示Toast提示框
 * msg 信息
 */
fun Activity.toast(msg: String, activity: Activity = this, style: Style = Style.ALERT) {
    WBToast.make(activity, msg, style).show()
}

/**
 * The target activity defaults to the fragment's host activity.
 */
fun Fragment.toast(msg: String, activity: Activity = this.activity, style: Style = Style.ALERT) {
    WBToast.make(activity, msg, style).show()
}

fun <T> BasePresenter<T>.toast(activity: Activity, msg: String?, style: Style = Style.ALERT) {
    WBToast.make(activity, msg, style).show()
}

fun Int.dp2px(): Int {
    val scale = BaseApp.getInstance().resources.displayMetrics.density
    // Adds 0.5 before truncating to round to the nearest pixel; for example, 10 dp at density 2.75
    // gives 27.5 + 0.5, which becomes 28.
    return (this * scale + 0.5f).toInt()
}

fun Int.px2dp(): Int {
    val scale = BaseApp.getInstance().resources.displayMetrics.density
    return (this / scale + 0.5f).toInt()
}
