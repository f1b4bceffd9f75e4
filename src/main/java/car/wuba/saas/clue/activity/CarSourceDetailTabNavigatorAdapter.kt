/*
 * Header tab adapter that, on selection, moves the activity's tab helper to the chosen index with
 * animation and then smooth-scrolls the header list to that same index. For this reason tab
 * indices must line up with header item positions.
 */
package car.wuba.saas.clue.activity

import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.clue.R
import car.wuba.saas.clue.adapter.HeaderTabNavigatorAdapter

internal class CarSourceDetailTabNavigatorAdapter(private val outer: CarSourceDetailTabNavigatorAdapterInitializer, list: MutableList<HeaderTabNavigatorAdapter.Tab>) : HeaderTabNavigatorAdapter(list) {
    override fun onTabSelected(index: Int) {
        outer.getActivity().tabFragmentContainerHelper.handlePageSelected(index, true)
        // The !! throws when the activity's layout has no rv_car_source_detail_header view.
        outer.getActivity().findViewById<RecyclerView>(R.id.rv_car_source_detail_header)!!.smoothScrollToPosition(index)
    }
}
