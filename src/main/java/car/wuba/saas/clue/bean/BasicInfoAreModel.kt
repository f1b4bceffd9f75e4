package car.wuba.saas.clue.bean

/**
 * The body of the "basicInfo" area: its title/value pairs.
 */
class BasicInfoAreModel {
    var dataArray: List<BasicInfoItemModel> = ArrayList()
}
