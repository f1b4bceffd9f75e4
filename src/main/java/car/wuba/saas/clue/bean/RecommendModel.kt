package car.wuba.saas.clue.bean

/**
 * The body of the "carRecommend" area: the lists to ask for the same series' and the same price's cars.
 */
class RecommendModel {
    var sameBrand: String? = null
    var samePrice: String? = null
}
