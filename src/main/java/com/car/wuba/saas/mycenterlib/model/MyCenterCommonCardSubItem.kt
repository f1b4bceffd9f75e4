package com.car.wuba.saas.mycenterlib.model

/**
 * One row inside a my-center card: a card's title row or one of its entries (an icon, a figure
 * with its unit, a subscription state, a notice mark), the page it opens (clickUrl) and the
 * analytics it reports when tapped.
 */
class MyCenterCommonCardSubItem {
    var groupCode: String? = null
    var resourceCode: String? = null
    var title: String? = null
    var imageUrl: String? = null
    var imageText: String? = null
    var clickUrl: String? = null
    var noticeTag: String? = null
    var noticeImg: String? = null
    var funStatusCode: String? = null
    var funText: String? = null
    var unit: String? = null
    var subscribeStatus: String? = null
    var events: String? = null
    var wmdaEvent: String? = null
}
