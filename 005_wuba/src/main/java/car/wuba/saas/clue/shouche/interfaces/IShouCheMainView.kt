/*
 * Main screen contract exposing the hosting activity, refresh layout, ViewPager and AppBarLayout;
 * each is nullable, so callers must handle a missing view.
 */
package car.wuba.saas.clue.shouche.interfaces

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

interface IShouCheMainView {
    val ac: Activity?
    fun getRefreshLayout(): SmartRefreshLayout?
    fun getViewPager(): ViewPager?
    fun getAppBarLayout(): AppBarLayout?
}
