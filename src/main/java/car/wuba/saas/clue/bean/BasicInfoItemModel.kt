package car.wuba.saas.clue.bean

/**
 * One title/value pair of the detail (e.g. 表显里程 / 3万公里).
 */
class BasicInfoItemModel {
    var title: String? = null
    var value: String = ""
}
