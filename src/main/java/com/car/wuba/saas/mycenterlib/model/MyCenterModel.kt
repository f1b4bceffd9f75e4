package com.car.wuba.saas.mycenterlib.model

import car.wuba.saas.baseRes.BaseResult

/**
 * The server's answer for the my-center page of one category (ershouche/functions/listmine).
 */
class MyCenterModel : BaseResult() {
    var respData: RespData? = null

    /**
     * The dealer's membership in the asked category (currentCateVip above 0 for a member, its
     * years, city and end date) and the page's cards in order.
     */
    class RespData {
        var cateId: Int = 0
        var cateName: String? = null
        var currentCateVip: Int = 0
        var year: Int = 0
        var companyName: String? = null
        var city: String? = null
        var limitTime: String? = null
        var cards: MutableList<MyCenterCardItem>? = null
    }
}
