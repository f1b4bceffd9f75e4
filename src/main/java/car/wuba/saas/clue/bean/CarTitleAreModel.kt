package car.wuba.saas.clue.bean

/**
 * The body of the "headArea": the car's title, pictures, video and its prices.
 */
class CarTitleAreModel {
    var carModel: String? = null
    var brandSeries: String? = null
    var brandImage: String = ""
    var time: String? = null
    var source: String = ""
    var video: String? = null
    var pics: List<String> = ArrayList()
    var dataArray: List<CSPriceModel> = ArrayList()
}
