package car.wuba.saas.clue.shouche.bean

import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.ui.dialogs.parts.ListPickerDialog

/**
 * The shouche list's sort options as the server sends them; the sort picker lists them by text.
 */
class SortOptBean : BaseResult() {
    var respData: MutableList<SortOptItemBean>? = null

    /** A sort option: its text, the value sent as "sortfield", its filter-tip id, and whether it is chosen. */
    class SortOptItemBean : ListPickerDialog.AbsItem {
        var text: String? = null
        var value: String? = null
        var typeId: String? = null
        var selected: Boolean = false

        override fun getSeleted(): Boolean = selected

        override fun getShow(): String? = text
    }
}
