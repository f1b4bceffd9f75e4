/*
 * Contract between filter logic and its view: the logic reads raw price-range and mileage input
 * text, then pushes back a filter count, a nullable linker list, backfilled price, mileage, warn
 * and color strings, brand and time labels, or error text.
 */
package car.wuba.saas.stock.contact

import car.wuba.saas.stock.model.CarStockFilterBean

interface ICarStockFilter {

    fun getPriceInputDown(): String

    fun getPriceInputUp(): String

    fun getDriveMileageInput(): String

    fun updateFilterCount(count: Int)

    fun resetView()

    fun clearPriceInput()

    fun clearDriveMileageInput()

    fun updateLinkerInfo(linkerList: List<CarStockFilterBean.LinkerType>?)

    fun backfillPrice(priceData: String)

    fun backfillDriveMileage(driveMileageData: String)

    fun backfillWarn(warnData: String)

    fun backfillColor(colorData: String)

    fun showErrorMsg(errorMsg: String)

    fun changeBrand(text: String)

    fun changeTime(text: String)
}
