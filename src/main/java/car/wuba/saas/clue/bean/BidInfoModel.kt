package car.wuba.saas.clue.bean

/**
 * A page of the peers' bids on a car source; needClear asks the list to be drawn again from this one.
 */
class BidInfoModel {
    var pageNum: Int = 0
    var totalCount: Int = 0
    var lastPage: Boolean = false
    var needClear: Boolean = false
    var dataList: List<BidInfoItemModel> = ArrayList()
}
