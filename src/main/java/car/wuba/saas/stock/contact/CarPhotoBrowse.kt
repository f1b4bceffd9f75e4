package car.wuba.saas.stock.contact

import android.content.Context

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import java.util.ArrayList

/**
 * Photo browser contract: the view hands over the photos and index it was started with, the
 * presenter builds the pager adapter and the "n/total" title.
 */
interface CarPhotoBrowse {

    interface CarPhotoBrowseView {

        fun updateTitle(titles: String)

        fun updateBrowseAdapter(adapter: PagerAdapter, currentIndex: Int, listener: ViewPager.OnPageChangeListener)

        fun getContext(): Context

        fun getIntentIndex(): Int

        fun getPhotoData(): ArrayList<String>?

        fun getCurrentIndex(): Int

        fun exitView()
    }
}
