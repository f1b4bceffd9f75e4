package car.wuba.saas.clue.shouche.bean

import car.wuba.saas.baseRes.BaseResult

/**
 * A page of the shouche (car-source) list as the server sends it: respCode 0 with the page number
 * and its car sources, or an errMsg.
 */
class ShouCheListBean : BaseResult() {
    var respData: ShouCheListDataBean? = null

    class ShouCheListDataBean {
        var pageNum: Int = 0
        var list: MutableList<ShouCheCarInfoItemBean>? = null
    }

    /**
     * One car source of the list. isEditorState and selected are the list's own state (the
     * collection editor's check mark), not the server's.
     */
    class ShouCheCarInfoItemBean {
        var infoId: String? = null
        var title: String? = null
        var pic: String? = null
        var buyTime: String? = null
        var rundistance: String? = null
        var pfbz: String? = null
        var cityname: String? = null
        var price: String? = null
        var assessPrice: String? = null
        var bidCount: String? = null
        var spdz: String? = null
        var postDate: String? = null
        var state: String? = null
        var tags: List<Tag>? = null
        var isEditorState: Boolean = false
        var selected: Boolean = false
    }
}
