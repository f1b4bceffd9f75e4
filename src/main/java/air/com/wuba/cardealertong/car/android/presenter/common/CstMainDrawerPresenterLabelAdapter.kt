/*
 * A singleton function object that returns a new CstLabelTagAdapter, built with no arguments, on
 * every invoke.
 */
package air.com.wuba.cardealertong.car.android.presenter.common

import kotlin.jvm.internal.Lambda

internal object CstMainDrawerPresenterLabelAdapter : Lambda<CstLabelTagAdapter>(0), Function0<CstLabelTagAdapter> {
    override fun invoke(): CstLabelTagAdapter {
        return CstLabelTagAdapter()
    }

}
