/*
 * Supplies, as a zero-argument function object, a PerfectUserInfoAdapter created for the dialog's
 * context.
 */
package air.com.wuba.cardealertong.common.view.dialog.impl

import kotlin.jvm.internal.Lambda

internal class PerfectUserInfoDialogMPerfectUserInfoAdapter(private val dialog: PerfectUserInfoDialog) : Lambda<PerfectUserInfoAdapter>(0), Function0<PerfectUserInfoAdapter> {
    override fun invoke(): PerfectUserInfoAdapter {
        // Starts with a null list, so the count is zero until setData provides data.
        return PerfectUserInfoAdapter(dialog.context, null)
    }

}
