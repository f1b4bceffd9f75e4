package car.wuba.saas.clue.bean

/**
 * The body of the "supplyArea": how many such cars are offered against how many are wanted.
 */
class SupplyAreModel {
    var supplyDesc: String? = null
    var supplyNum: String? = null
    var demandNum: String? = null
}
