/*
 * Builds a new BangMaiServiceAdapter from the activity's base context and data list on every call.
 */
package car.wuba.saas.clue.activity

class BangMaiServiceAdapterProvider(private val activity: CarSourceBangMaiServiceActivity) : () -> BangMaiServiceAdapter {
    override fun invoke(): BangMaiServiceAdapter {
        return BangMaiServiceAdapter(activity.baseContext, activity.datas)
    }
}
