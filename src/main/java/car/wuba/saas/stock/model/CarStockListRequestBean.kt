package car.wuba.saas.stock.model

import java.io.Serializable

/**
 * Query of the stock list: state ("1": on sale), sort, the filter's choices, the page asked for
 * and the customer whose list it is.
 */
class CarStockListRequestBean(
    var state: String? = null,
    var sync: String? = null,
    var sort: String? = null,
    var carType: CarType? = null,
    var buytime: String? = null,
    var isWarn: String? = null,
    var priceRange: String? = null,
    var rundistanceRange: String? = null,
    var color: String? = null,
    var cateId: String? = "29",
    var pageNum: Int = 1,
    var pageSize: String? = "20",
    var customerCardId: String? = null
) : Serializable {

    class CarType(var brand: String?, var chexi: String?, var carchexing: String?) : Serializable
}
