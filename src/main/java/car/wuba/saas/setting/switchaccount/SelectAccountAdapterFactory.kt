/*
 * Builds a SelectAccountAdapter bound to the given activity when invoked.
 */
package car.wuba.saas.setting.switchaccount

internal class SelectAccountAdapterFactory(private val activity: SelectAccountActivity) : () -> SelectAccountAdapter {
    override fun invoke(): SelectAccountAdapter = SelectAccountAdapter(activity)
}
