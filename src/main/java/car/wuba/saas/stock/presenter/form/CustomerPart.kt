/*
 * Builds the customer section of a sold-car form as either editable inputs or a read-only display,
 * chosen once in the constructor. updatePartView fills the widgets from an order record, and
 * getPartParams reads them back into a string map. The remark lives in the tag of markText, which
 * both mark-screen launchers and getPartParams read. That is why updateMarkText and updatePartView
 * always set text and tag together.
 */
package car.wuba.saas.stock.presenter.form

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import car.wuba.saas.stock.R
import car.wuba.saas.stock.model.StockSoldOrderBean
import car.wuba.saas.stock.view.CarSellFormMarkActivity

class CustomerPart(ctx: Context, isInput: Boolean) : FormPart(ctx, isInput) {
    // view
    private val view: View
    private val customerType: RadioGroup
    private val nameInput: EditText
    private val phoneInput: EditText
    private val markLayout: LinearLayout
    private val markText: TextView
    private val cardIdInput: EditText

    // customer type values
    companion object {
        private val CUSTOMER_TYPE_PERSON = "1"
        private val CUSTOMER_TYPE_COMPANY = "2"
    }

    init {

        view = LayoutInflater.from(context).inflate(R.layout.stock_form_customer_layout, null)
        customerType = view.findViewById<View>(R.id.customerType) as RadioGroup
        nameInput = view.findViewById<View>(R.id.nameInput) as EditText
        phoneInput = view.findViewById<View>(R.id.phoneInput) as EditText
        markLayout = view.findViewById<LinearLayout>(R.id.markLayout)!!
        markText = view.findViewById<View>(R.id.markText) as TextView
        cardIdInput = view.findViewById<View>(R.id.cardIdInput) as EditText

        // The mode is fixed here, and no later call switches between editable and read-only setup.
        if (isInput)
            initInputView()
        else
            initReadView()

    }

    private fun initInputView() {
        nameInput.clearFocus()
        phoneInput.clearFocus()
        cardIdInput.clearFocus()

        // The tag is read at click time, so the editor gets the remark from the latest
        // updateMarkText or updatePartView call, or an empty string when no remark has been set.
        markLayout.setOnClickListener {
            CarSellFormMarkActivity.startWriteMark(view.context as Activity, markText.tag?.toString()
                    ?: "", 2000)
        }
    }

    private fun initReadView() {
        // Disabling the RadioGroup alone leaves its buttons clickable, so disableRadioGroup below
        // disables each child too.
        customerType.isEnabled = false
        nameInput.isEnabled = false
        phoneInput.isEnabled = false
        cardIdInput.isEnabled = false

        markLayout.setOnClickListener {
            CarSellFormMarkActivity.startReadOnlyMark(view.context as Activity, markText.tag?.toString()
                    ?: "")
        }
        disableRadioGroup(customerType)
    }

    override fun getPartView(): View = view

    override fun updatePartView(data: StockSoldOrderBean.InnerBean) {
        // Only the exact value "1" selects person; null or any other value, such as "3", selects
        // company.
        customerType.check(if (CUSTOMER_TYPE_PERSON == data.customerType)
            R.id.person else R.id.company)
        // A null or empty field shows a dash instead of staying blank.
        nameInput.setText(if (data.name.isNullOrEmpty()) "—" else data.name)
        phoneInput.setText(if (data.phone.isNullOrEmpty()) "—" else data.phone)
        cardIdInput.setText(if (data.idcard.isNullOrEmpty()) "—" else data.idcard)
        markText.text = data.remark
        markText.tag = data.remark
    }

    override fun doCheckInfo(): Boolean {
        return true
    }

    override fun getPartParams(): HashMap<String, String>? {
        return HashMap<String, String>().apply {
            // With no button checked, checkedRadioButtonId is -1, so the customer type falls back
            // to the company value "2".
            put("customerType", if (customerType.checkedRadioButtonId == R.id.person) CUSTOMER_TYPE_PERSON else CUSTOMER_TYPE_COMPANY)
            put("name", nameInput.text.toString())
            put("phone", phoneInput.text.toString())
            put("idcard", cardIdInput.text.toString())
            // The remark is read from the tag rather than the displayed text.
            put("remark", markText.tag?.toString() ?: "")
        }
    }

    fun updateMarkText(markText: String?) {
        this.markText.text = markText
        this.markText.tag = markText
    }
}
