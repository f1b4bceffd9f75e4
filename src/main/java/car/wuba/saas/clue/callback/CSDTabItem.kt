package car.wuba.saas.clue.callback

import car.wuba.saas.ui.viewpagerindicator.TabTitleItem

/**
 * One tab of the detail: its title, the position of its area in the list and the area's code.
 */
class CSDTabItem(val title: String, val index: Int, val areCode: String?) : TabTitleItem {
    override fun getTabNumber(): String = ""

    override fun getTabTitle(): String = title
}
