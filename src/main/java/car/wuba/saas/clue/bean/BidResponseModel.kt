package car.wuba.saas.clue.bean

import car.wuba.saas.baseRes.BaseResult

/**
 * The bids answer: respCode 0 with a page of bids (none when nobody bid), or an errMsg.
 */
class BidResponseModel : BaseResult() {
    var respData: BidInfoModel? = null
}
