/*
 * Supplies, as a zero-argument function object, a CstMainDrawerServiceAdapter bound to the given
 * drawer presenter.
 */
package air.com.wuba.cardealertong.car.android.presenter.common

import kotlin.jvm.internal.Lambda

internal class CstMainDrawerPresenterServiceAdapter(private val presenter: CstMainDrawerPresenter) : Lambda<CstMainDrawerServiceAdapter>(0), Function0<CstMainDrawerServiceAdapter> {
    override fun invoke(): CstMainDrawerServiceAdapter {
        // The presenter is passed straight into each new adapter.
        return CstMainDrawerServiceAdapter(presenter)
    }

}
