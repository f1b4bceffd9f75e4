/*
 * Car stock filter panel contract: it reads typed inputs, shows chosen brand and time, backfills
 * saved values and resets or clears fields.
 */
package car.wuba.saas.wechat.viewinterface

interface ICarStockFilter {

    fun getDriveMileageInput(): String

    fun getPriceInputUp(): String

    fun getPriceInputDown(): String

    fun changeBrand(text: String)

    fun changeTime(text: String)

    fun updateFilterCount(count: Int)

    fun clearDriveMileageInput()

    /**
     * The backfill calls take nullable strings, so they must accept no saved value.
     */
    fun backfillDriveMileage(driveMileageData: String?)

    fun backfillPrice(priceData: String?)

    fun backfillWarn(warnData: String?)

    fun backfillColor(colorData: String?)

    fun clearPriceInput()

    fun resetView()

    fun showErrorMsg(errorMsg: String)

}
