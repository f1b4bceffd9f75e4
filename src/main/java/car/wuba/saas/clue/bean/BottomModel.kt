package car.wuba.saas.clue.bean

/**
 * The body of the "bottom" area: the collect and bid states ("1" for yes), the bid's bounds, the
 * car type (1 chat and call, 2 a third party's page, 3 chat, call and bid) and how to reach the owner.
 */
class BottomModel {
    var collectStatus: String? = null
    var offerPriceStatus: String? = null
    var assessMaxPrice: String? = null
    var assessMinPrice: String? = null
    var carType: Int = 0
    var userId: String = ""
    var phone400: String = ""
    var thirdUrl: String = ""
}
