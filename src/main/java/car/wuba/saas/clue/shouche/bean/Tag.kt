package car.wuba.saas.clue.shouche.bean

/**
 * A label of a car source in the shouche list: its text and its background, text and border
 * colours ("#RRGGBB").
 */
class Tag {
    var name: String? = null
    var bgcolor: String? = null
    var color: String? = null
    var bdcolor: String? = null
}
