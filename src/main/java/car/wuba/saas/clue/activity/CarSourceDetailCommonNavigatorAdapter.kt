/*
 * Tab adapter for the detail screen's common navigator. Choosing a tab scrolls the activity's
 * content to the position equal to the tab index.
 */
package car.wuba.saas.clue.activity

import car.wuba.saas.clue.adapter.TabNavigatorAdapter
import car.wuba.saas.ui.viewpagerindicator.TabTitleItem

internal class CarSourceDetailCommonNavigatorAdapter(private val outer: CarSourceDetailCommonNavigatorAdapterInitializer, list: MutableList<TabTitleItem>) : TabNavigatorAdapter(list) {
    override fun onTabSelected(index: Int) {
        outer.getActivity().scrollToPosition(index)
    }

}
