package com.car.wuba.saas.mycenterlib.model

import com.dortefen.android.library.biztools.bean.CategoryBean

/**
 * A category the dealer can switch the my-center page to (its id, name and icon), and the
 * categories offered in the switch dialog (itemList).
 */
class LeiBieModel : CategoryBean() {
    var cateId: Int = 0
    /** The category's name, kept as the title the category lists show. */
    var cateName: String?
        get() = title
        set(value) {
            title = value
        }
    var drawableId: Int = 0
    var itemList: MutableList<CategoryBean> = mutableListOf()
}
