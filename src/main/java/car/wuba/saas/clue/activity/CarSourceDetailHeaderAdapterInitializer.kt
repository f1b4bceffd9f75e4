/*
 * Creates the header item adapter for the detail activity with the string "header_view_item". It
 * passes itself so the adapter's click handler can reach the activity later through getActivity.
 */
package car.wuba.saas.clue.activity

import kotlin.jvm.internal.Lambda

internal class CarSourceDetailHeaderAdapterInitializer(private val activity: CarSourceDetailActivity) : Lambda<CarSourceDetailHeaderItemAdapter>(0), Function0<CarSourceDetailHeaderItemAdapter> {
    override fun invoke(): CarSourceDetailHeaderItemAdapter {
        return CarSourceDetailHeaderItemAdapter(
            this,
            activity,
            "header_view_item"
        )
    }

    fun getActivity(): CarSourceDetailActivity {
        return activity
    }

}
