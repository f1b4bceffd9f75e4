/*
 * Creates the header tab navigator adapter with an empty tab list. It passes itself so the adapter
 * can reach the detail activity through getActivity whenever a tab is selected.
 */
package car.wuba.saas.clue.activity

import kotlin.jvm.internal.Lambda

internal class CarSourceDetailTabNavigatorAdapterInitializer(private val activity: CarSourceDetailActivity) : Lambda<CarSourceDetailTabNavigatorAdapter>(0), Function0<CarSourceDetailTabNavigatorAdapter> {
    override fun invoke(): CarSourceDetailTabNavigatorAdapter {
        return CarSourceDetailTabNavigatorAdapter(
                this,
                ArrayList()
        )
    }

    fun getActivity(): CarSourceDetailActivity {
        return activity
    }
}
