/*
 * A single shared listener whose click handling only dismisses the dialog passed in, leaving the
 * view argument unused.
 */
package car.wuba.saas.stock.presenter

import android.app.Dialog
import android.view.View
import car.wuba.saas.ui.dialogs.AlertBaseDialog

object WarningDialogDismissListener : AlertBaseDialog.OnDialogClickListener {
    override fun onDialogClick(dialog: Dialog, view: View?) {
        dialog.dismiss()
    }
}
