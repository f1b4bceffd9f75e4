package car.wuba.saas.clue.bean

/**
 * One picture of the detail's header; videoUrl is the car source's video (empty when it has none).
 */
class HeaderItemModel(var url: String, var videoUrl: String?)
