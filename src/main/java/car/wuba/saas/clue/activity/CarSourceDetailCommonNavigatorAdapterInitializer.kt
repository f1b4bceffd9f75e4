/*
 * Creates the common navigator adapter with an empty tab list and hands it this initializer, so
 * the adapter can reach the detail activity later through getActivity.
 */
package car.wuba.saas.clue.activity

import kotlin.jvm.internal.Lambda

internal class CarSourceDetailCommonNavigatorAdapterInitializer(private val activity: CarSourceDetailActivity) : Lambda<CarSourceDetailCommonNavigatorAdapter>(0) , Function0<CarSourceDetailCommonNavigatorAdapter> {
    override fun invoke(): CarSourceDetailCommonNavigatorAdapter {
       return CarSourceDetailCommonNavigatorAdapter(this, ArrayList())
    }
    fun getActivity(): CarSourceDetailActivity {
        return activity
    }

}
