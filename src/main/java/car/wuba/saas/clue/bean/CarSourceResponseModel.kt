package car.wuba.saas.clue.bean

import car.wuba.saas.baseRes.BaseResult

/**
 * The car-source detail answer: respCode 0 with the detail's areas in order, or an errMsg.
 */
class CarSourceResponseModel : BaseResult() {
    var respData: List<CarSourceItemModel> = ArrayList()
}
