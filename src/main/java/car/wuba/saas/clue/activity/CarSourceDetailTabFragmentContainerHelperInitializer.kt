/*
 * Returns a fresh FragmentContainerHelper for the tab indicator each time it is invoked. The
 * object keeps no state between calls.
 */
package car.wuba.saas.clue.activity

import kotlin.jvm.internal.Lambda
import net.lucode.hackware.magicindicator.FragmentContainerHelper

internal object CarSourceDetailTabFragmentContainerHelperInitializer : Lambda<FragmentContainerHelper>(0), Function0<FragmentContainerHelper> {
    override fun invoke(): FragmentContainerHelper {
        return FragmentContainerHelper()
    }
}
