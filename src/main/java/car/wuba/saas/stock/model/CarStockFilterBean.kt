package car.wuba.saas.stock.model

import java.io.Serializable

/**
 * The stock filter's choices, handed between the list and the filter screen: brand/series/model
 * (each a shown text and the value sent), purchase year, warning, price, mileage and colour.
 */
class CarStockFilterBean : Serializable {
    var carType: CarType? = null
    var buytime: String? = null
    var isWarn: String? = null
    var priceRange: String? = null
    var rundistanceRange: String? = null
    var color: String? = null

    fun resetBean() {
        carType = null
        buytime = null
        isWarn = null
        priceRange = null
        rundistanceRange = null
        color = null
    }

    class TextValue(var text: String?, var value: String?) : Serializable

    class CarType(var brand: TextValue?, var chexi: TextValue?, var carchexing: TextValue?) : Serializable

    /** One contact person the filter offers; select marks the chosen one. */
    class LinkerType(var contact: String?, var select: Boolean = false) : Serializable
}
