/*
 * Builds a SwitchAccountAdapter bound to the given activity when invoked.
 */
package car.wuba.saas.setting.switchaccount

internal class SwitchAccountAdapterFactory(private val activity: SwitchAccountActivity) : () -> SwitchAccountAdapter {
    override fun invoke(): SwitchAccountAdapter = SwitchAccountAdapter(activity)
}
