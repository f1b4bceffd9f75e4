/*
 * Sets the favourites header's right text from a Boolean state: true shows one label and false
 * shows the startup label; null is ignored.
 */
package car.wuba.saas.clue.activity

import androidx.lifecycle.Observer
import car.wuba.saas.clue.R
import car.wuba.saas.ui.headerview.HeaderView

class CarSourceCollectionStateObserver(private val owner: CarSourceCollectionListActivity) : Observer<Boolean> {

    override fun onChanged(st: Boolean?) {
        val state: Boolean = st ?: return
        owner.findViewById<HeaderView>(R.id.hv_collection)?.apply {
            setRightText(if (state) "完成" else "编辑")
        }
    }
}
