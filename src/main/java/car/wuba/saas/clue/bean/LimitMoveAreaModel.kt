package car.wuba.saas.clue.bean

/**
 * The body of the "limitMoveArea": the result of the car's movable (迁入) search and its page.
 */
class LimitMoveAreaModel {
    var limitResult: String? = null
    var clickUrl: String? = null
}
