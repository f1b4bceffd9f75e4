/*
 * Builds the sale-order section of a stock form from one inflated layout: a price field, radio
 * groups for payment and transfer type, and tappable rows for sale date and sale platform. The
 * constructor flag picks editable mode, which fills in today's date and the first platform and
 * wires the picker dialogs, or read-only mode, which disables every control. updatePartView fills
 * the views from a bean. doCheckInfo validates the price. getPartParams reads the views back into
 * string parameters. The date and platform pickers write into the same text views, and
 * getPartParams later reads them from there.
 */
package car.wuba.saas.stock.presenter.form

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import car.wuba.saas.stock.R
import car.wuba.saas.stock.common.toast
import car.wuba.saas.stock.model.StockSoldOrderBean
import car.wuba.saas.tools.DateUtil
import car.wuba.saas.tools.GeneralUtils
import car.wuba.saas.ui.dialogs.AlertBaseDialog
import car.wuba.saas.ui.dialogs.listener.PickerScrollListener
import car.wuba.saas.ui.dialogs.parts.PickerDialog
import car.wuba.saas.ui.widgets.wheelview.WheelView
import car.wuba.saas.ui.widgets.wheelview.adapters.ArrayWheelAdapter

class OrderPart(ctx: Context, isInput: Boolean) : FormPart(ctx, isInput) {

    /**
     * Inflated with no parent. Each lookup below uses !!, so the layout must contain every one of
     * these ids or construction throws.
     */
    private val view = LayoutInflater.from(context).inflate(R.layout.stock_form_order_layout, null)
    private val moneyInputText = view.findViewById<EditText>(R.id.moneyInputText)!!
    private val payTypeGroup = view.findViewById<RadioGroup>(R.id.payTypeGroup)!!
    private val residenceBooklet = view.findViewById<RadioGroup>(R.id.residenceBooklet)!!
    private val dateLayout = view.findViewById<LinearLayout>(R.id.dateLayout)!!
    private val platformLayout = view.findViewById<LinearLayout>(R.id.platformLayout)!!
    private val dateText = view.findViewById<TextView>(R.id.dateText)!!
    private val platformText = view.findViewById<TextView>(R.id.platformText)!!

    /**
     * Runs after the property initializers above, so every view already exists when either setup
     * method touches it.
     */
    init {
        if (isInput) {
            initInputView()
        } else {
            initReadView()
        }
    }

    /**
     * String codes that are compared with the bean's payType and transfer fields and sent back as
     * request values.
     */
    companion object {
        private const val PAY_TYPE_PART = "2"
        private var PAY_TYPE_ALL = "1"

        private const val TRANSFER_TYPE_OTHER = "2"
        private var TRANSFER_TYPE_LOCAL = "1"
    }

    override fun getPartView() = view

    /**
     * 输入状态视图显示
     */
    private fun initInputView() {
        moneyInputText.requestFocus()
        val time = DateUtil.formatYYMMDD(System.currentTimeMillis())
        dateText.text = time
        // Code "0" maps to the first platform, which is the default for a new entry.
        val platform = getPlatform("0")
        platformText.text = platform
        dateLayout.setOnClickListener {
            // Expects three dash-separated integer parts, the shape the date picker callback
            // writes, for example "2024-03-07" gives 2024, 3 and 7.
            val dates = dateText.text.split("-")
            showDatePicker(dates[0].toInt(), dates[1].toInt(), dates[2].toInt())
        }
        platformLayout.setOnClickListener {
            val platformData = arrayOf("58同城", "赶集网", "二手车之家", "淘车网", "第一车网", "云车市", "其他")
            showPlatformPicker(platformData)
        }

    }

    /**
     * 查看/只读状态视图显示
     */
    private fun initReadView() {
        moneyInputText.isEnabled = false
        // On Android, disabling a RadioGroup does not disable its buttons, so both groups are also
        // passed to disableRadioGroup below.
        payTypeGroup.isEnabled = false
        residenceBooklet.isEnabled = false
        dateLayout.isEnabled = false
        platformLayout.isEnabled = false

        disableRadioGroup(payTypeGroup)
        disableRadioGroup(residenceBooklet)
    }


    override fun updatePartView(data: StockSoldOrderBean.InnerBean) {
        // An empty or null price is shown as a dash.
        moneyInputText.setText(if (data.orderMoney.isNullOrEmpty()) "—" else data.orderMoney)
        // Any payType other than "1", including null, selects the part-payment button; transfer
        // follows the same rule with R.id.other.
        payTypeGroup.check(if (PAY_TYPE_ALL == data.payType) R.id.all else R.id.part)
        residenceBooklet.check(if (TRANSFER_TYPE_LOCAL == data.transfer) R.id.local else R.id.other)
        dateText.text = if (TextUtils.isEmpty(data.sellDate)) DateUtil.formatYYMMDD(System.currentTimeMillis()) else data.sellDate

        if (getPlatform(data.salePlatform).isEmpty()) {
            platformText.text = getPlatform("0")
        } else {
            platformText.text = getPlatform(data.salePlatform)
        }
    }


    /**
     * Maps a platform code to its display name. Null and "0" both give the first platform, and any
     * unknown code gives "其他", so the result is never empty.
     */
    fun getPlatform(index: String?): String = when (index) {
        null -> "58同城"
        "0" -> "58同城"
        "1" -> "二手车之家"
        "2" -> "赶集网"
        "3" -> "淘车网"
        "4" -> "第一车网"
        "5" -> "云车市"
        else -> "其他"
    }

    /**
     * An empty price passes. Otherwise the text needs 1 to 4 integer digits and an optional 1 or 2
     * decimal digits, so "12.345" fails. It must also be above zero, so "0.00" passes the pattern
     * but is rejected here.
     */
    override fun doCheckInfo(): Boolean {
        //以下处理整数部份最多4位，小数部份最多2位的规则特处理
        if (TextUtils.isEmpty(moneyInputText.text.toString())) {
            return true
        } else if (!GeneralUtils.isFormatter("^\\d{1,4}(\\.\\d{1,2})?$", moneyInputText.text.toString())) {
            (context as Activity).toast("转让价格最多填写四位整数+两位小数，不能为零")
            return false
        } else if (moneyInputText.text.toString().toDouble() <= 0 || moneyInputText.text.toString().toDouble() >= 10000) {
            (context as Activity).toast("转让价格最多填写四位整数+两位小数，不能为零")
            return false
        }

        return true
    }

    override fun getPartParams(): HashMap<String, String>? {
        return HashMap<String, String>().apply {
            // Round-tripping through Double normalises the text, for example "12" is sent as
            // "12.0".
            put("orderMoney", if (TextUtils.isEmpty(moneyInputText.text.toString())) "" else "${moneyInputText.text.toString().toDouble()}")
            put("payType", if (payTypeGroup.checkedRadioButtonId == R.id.all) PAY_TYPE_ALL else PAY_TYPE_PART)
            put("transfer", if (residenceBooklet.checkedRadioButtonId == R.id.local) TRANSFER_TYPE_LOCAL else TRANSFER_TYPE_OTHER)
            put("sellDate", "${dateText.text}")
            put("salePlatform", getPlatformNum("${platformText.text}"))
        }
    }

    /**
     * Reverse of getPlatform for the known names. Any other text, including "其他", becomes "99",
     * and getPlatform turns "99" back into "其他".
     */
    fun getPlatformNum(platStr: String?): String{
        return when(platStr){
            null -> "0"
            "58同城" -> "0"
            "二手车之家" -> "1"
            "赶集网" -> "2"
            "淘车网" -> "3"
            "第一车网" -> "4"
            "云车市" -> "5"
            else -> "99"
        }
    }

    private fun showDatePicker(year: Int, moon: Int, day: Int) {
        val pickerDialog = PickerDialog<Any>(context)
        pickerDialog.setViewType(3)
        pickerDialog.setTitle("出售日期")
        pickerDialog.setPickerMode(PickerDialog.PickerMode.CONNECT)

        val years = getYearData()
        val moons = getMoonData()
        val days = getDayData(year,moon)
        pickerDialog.setFirstPickerAdapter(ArrayWheelAdapter(context, years))
        pickerDialog.setSecondPickerAdapter(ArrayWheelAdapter(context, moons))
        pickerDialog.setThirdPickerAdapter(ArrayWheelAdapter(context, days))
        pickerDialog.setCloseClickListener(object : AlertBaseDialog.OnDialogClickListener{
            override fun onDialogClick(dialog: Dialog?, v: View?) {
                dialog?.dismiss()
            }
        })

        // When the year wheel moves, the day list is rebuilt for the chosen year and month so
        // February follows leap years. For example, 2024年 with 2月 gives 29 days. If the day index
        // is past the new end, it is clamped to the last day. Labels are parsed by dropping their
        // last character, "年" or "月".
        pickerDialog.setFirstPickerConnect(object : PickerScrollListener(){
            override fun onConnectNextPicker(firstPicker: WheelView?, secondPicker: WheelView?) {
                val str = years[pickerDialog.firstCurrentItem];
                val selectYear = str.substring(0,str.length-1).toInt()
                val secondStr = moons[secondPicker!!.currentItem];
                val selectMonth = secondStr.substring(0,secondStr.length-1).toInt()
                val daysList = getDayData(selectYear,selectMonth);
                pickerDialog.setThirdPickerAdapter(ArrayWheelAdapter(context,daysList))
                if(pickerDialog.thirdCurrentItem >= daysList.size){
                    pickerDialog.thirdCurrentItem = daysList.size - 1
                }
            }

        });
        // In this callback firstPicker is read as the month wheel and secondPicker as the day
        // wheel. For example, moving from March to 4月 shrinks the list to 30 days, and a selected
        // day 31 (index 30) is clamped to index 29, which is day 30.
        pickerDialog.setSecondPickerConnect(object : PickerScrollListener(){
            override fun onConnectNextPicker(firstPicker: WheelView?, secondPicker: WheelView?) {
                val str = years[pickerDialog.firstCurrentItem];
                val secondStr = moons[firstPicker!!.currentItem];
                val selectMonth = secondStr.substring(0,secondStr.length-1).toInt()
                val selectYear = str.substring(0,str.length-1).toInt()
                val daysList = getDayData(selectYear,selectMonth);
                secondPicker!!.viewAdapter = ArrayWheelAdapter(context,daysList)
                if(secondPicker.currentItem >= daysList.size){
                    secondPicker.setCurrentItem(daysList.size - 1)
                }

            }

        })
        pickerDialog.setOnPickerSelectedListener(object : PickerDialog.OnPickerSelectedListener<Any>{
            override fun onSelected(dialog: Dialog?, year: Any?, month: Any?, day: Any?) {
                dialog?.dismiss()
                // Labels are turned into a padded date. Year "2024年" becomes "2024", month "3月"
                // becomes "03" and day "7" becomes "07", which gives "2024-03-07", the form the
                // date row's click handler splits again.
                var newMonth = month.toString().substring(0,month.toString().length-1)
                newMonth = if(newMonth.toInt() < 10)"0$newMonth" else newMonth
                var newDay = day.toString()
                newDay = if(newDay.toInt() < 10)"0$newDay" else newDay

                dateText.text = "${year.toString().substring(0,year.toString().length-1)}-$newMonth-$newDay"
            }

        })
        // Labels are rebuilt from the parsed integers, so a stored "07" is looked up as "7" and
        // matches the unsuffixed day labels. indexOf returns -1 for any value not in the lists.
        pickerDialog.firstCurrentItem = years.indexOf("$year" + "年");
        pickerDialog.secondCurrentItem = moons.indexOf("$moon" + "月");
        pickerDialog.thirdCurrentItem = days.indexOf("$day");
        pickerDialog.show()
    }
    private fun showPlatformPicker(platforms: Array<String>) {
        val pickerDialog = PickerDialog<Any>(context)
        pickerDialog.setViewType(1)
        pickerDialog.setTitle("出售平台")
        pickerDialog.setPickerMode(PickerDialog.PickerMode.CONNECT)
        pickerDialog.setFirstPickerAdapter(ArrayWheelAdapter(context, platforms))
        pickerDialog.setCloseClickListener(object : AlertBaseDialog.OnDialogClickListener{
            override fun onDialogClick(dialog: Dialog?, v: View?) {
                dialog?.dismiss()
            }
        })
        pickerDialog.setOnPickerSelectedListener(object : PickerDialog.OnPickerSelectedListener<Any>{
            override fun onSelected(dialog: Dialog?, first: Any?, second: Any?, three: Any?) {
                platformText.text = first.toString()
                dialog?.dismiss()
            }

        })
        // Preselects the wheel entry that matches the platform name currently shown.
        pickerDialog.setFirstCurrentItem(platforms.indexOf(platformText.text.toString()));
        pickerDialog.show()
    }

    /**
     * 31 year labels, from "2000年" to "2030年", the only years the date picker offers.
     */
    private fun getYearData(): Array<String> = Array(31){ (2000+it).toString() + "年"}
    private fun getMoonData(): Array<String> = Array(12){ (it + 1).toString() + "月"}
    /**
     * Day labels have no suffix. Months 1, 3, 5, 7, 8, 10 and 12 get 31 days, February gets 28 or
     * 29, and the rest get 30.
     */
    private fun getDayData(year:Int,month:Int):Array<String> = when(month){
        1,3,5,7,8,10,12 -> Array(31){"${it+1}"}
        2 -> if(isLeapYear(year)) Array(29){"${it+1}"} else Array(28){"${it+1}"}
        else -> Array(30){"${it+1}"}
    }
    private fun isLeapYear(year: Int): Boolean {
        // Gregorian rule: 2000 is divisible by 400 and is a leap year, 2024 is a leap year, and
        // 2023 is not.
        return year % 400 == 0 || year % 100 != 0 && year % 4 == 0;
    }
}
