/*
 * Defines what each form section supplies: its view, filling from an order record, validation, and
 * export of its values as a string map. Subclasses get the context and the input/read mode.
 */
package car.wuba.saas.stock.presenter.form

import android.content.Context
import android.view.View
import android.widget.RadioGroup
import car.wuba.saas.stock.model.StockSoldOrderBean

abstract class FormPart(protected var context: Context, protected var isInput: Boolean) {

    abstract fun getPartView(): View

    abstract fun updatePartView(data: StockSoldOrderBean.InnerBean)

    abstract fun getPartParams(): HashMap<String, String>?

    abstract fun doCheckInfo(): Boolean

    /**
     * Children are disabled one by one because disabling a ViewGroup does not disable its child
     * views.
     */
    protected fun disableRadioGroup(testRadioGroup: RadioGroup) {
        for (i in 0 until testRadioGroup.childCount) {
            testRadioGroup.getChildAt(i).isEnabled = false
        }
    }

}
