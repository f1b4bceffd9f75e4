/*
 * Returns a new FragmentContainerHelper on each invoke. As a singleton object it keeps no state
 * between calls.
 */
package car.wuba.saas.clue.activity

import kotlin.jvm.internal.Lambda
import net.lucode.hackware.magicindicator.FragmentContainerHelper

internal object CarSourceDetailFragmentContainerHelperInitializer : Lambda<FragmentContainerHelper>(0), Function0<FragmentContainerHelper> {
    override fun invoke(): FragmentContainerHelper {
        return FragmentContainerHelper()
    }
}
