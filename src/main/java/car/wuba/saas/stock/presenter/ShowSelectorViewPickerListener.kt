/*
 * Turns the value chosen in a picker dialog back into its position in states, passes that index to
 * the helper, then closes the dialog.
 */
package car.wuba.saas.stock.presenter

import android.app.Dialog
import car.wuba.saas.ui.dialogs.parts.PickerDialog

class ShowSelectorViewPickerListener<out T>(private val helper: StockDetailPresenter.StockStateHelper,
                                            private val states: Array<String>) : PickerDialog.OnPickerSelectedListener<Any> {
    override fun onSelected(dialog: Dialog, t: Any?, extra1: Any?, extra2: Any?) {
        // If the picked text is not in states, indexOf returns -1 and that value is passed on as
        // is.
        val index = states.indexOf(t!!.toString())
        helper.changeStateOption(index)
        dialog.dismiss()
    }
}
