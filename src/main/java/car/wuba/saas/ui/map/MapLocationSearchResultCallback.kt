/*
 * Moves the fragment's map camera to the given search result's location, and passes null on when
 * the result is null.
 */
package car.wuba.saas.ui.map

import com.baidu.mapapi.search.core.PoiInfo

internal class MapLocationSearchResultCallback internal constructor(private val fragment: MapLocationFragment) :
    Function1<PoiInfo?, Unit> {
    override fun invoke(p1: PoiInfo?) {
        fragment.moveCameraByLatLng(p1?.location)
    }
}
