/*
 * When invoked, builds a MapLocationAdapter from the fragment's current context. It yields null if
 * the fragment has no context at that moment.
 */
package car.wuba.saas.ui.map

import car.wuba.saas.ui.map.adapter.MapLocationAdapter

internal class MapLocationAdapterFactory internal constructor(private val fragment: MapLocationFragment) :
    Function0<MapLocationAdapter?> {
    override fun invoke(): MapLocationAdapter? {
        return fragment.context?.let {
            MapLocationAdapter(
                context = it
            )
        }
    }
}
