package car.wuba.saas.clue.bean

/**
 * One price of the detail's header ("salePrice" is the asking price); a url makes it open a page.
 */
class CSPriceModel {
    var code: String? = null
    var title: String? = null
    var value: String? = null
    var desc: String? = null
    var url: String? = null
}
