package com.car.wuba.saas.mycenterlib.fragment

import android.view.Gravity
import android.view.View

/**
 * A dialog's description (its layout, gravity, outside-touch and hiding behaviour) handed through
 * Apollo to the page that shows it; that page reports the dialog's view and its showing and
 * dismissal to the lifecycle listener.
 */
class JAPAN {
    var layoutId: Int = 0
        private set
    var gravity: Int = Gravity.CENTER
        private set
    var canceledTouchOutside: Boolean = true
        private set
    var hiddenAnimationEnabled: Boolean = false
        private set
    var lifecycleListener: DialogLifecycleListener? = null
        private set

    fun setLayout(layoutId: Int): JAPAN {
        this.layoutId = layoutId
        return this
    }

    fun setGravity(gravity: Int): JAPAN {
        this.gravity = gravity
        return this
    }

    fun setCanceledTouchOutside(canceled: Boolean): JAPAN {
        this.canceledTouchOutside = canceled
        return this
    }

    fun setHiddenAnimationEnabled(enabled: Boolean): JAPAN {
        this.hiddenAnimationEnabled = enabled
        return this
    }

    fun build(): JAPAN {
        return this
    }

    fun setOnDialogLifecycleListener(listener: DialogLifecycleListener?) {
        this.lifecycleListener = listener
    }
}

/** What a JAPAN dialog reports: its view made, shown, dismissed. */
interface DialogLifecycleListener {
    fun onViewCreated(dialogView: View)

    fun onShow(dialogView: View)

    fun onDismiss(dialogView: View)
}

/** A row chosen in a dialog (contact_dialog_listener), by its position. */
class DialogCallBackItemBean(var position: Int)

/** What the my-center page reloads on (MyCenterFragment_event): the chosen category. */
enum class EnumMyCenterCardRefresh {
    LEIBIE_INFO
}
