package car.wuba.saas.stock.presenter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.image.GlideLoader
import car.wuba.saas.stock.contact.CarPhotoBrowse

/**
 * Drives the photo browser: one page a photo URL, the title shows "position/total", and the
 * current page is kept across a re-creation of the screen.
 */
class CarPhotoBrowsePresenter : BasePresenter<CarPhotoBrowse.CarPhotoBrowseView>() {

    companion object {
        private const val KEY_CURRENT_INDEX: String = "key_current_index"
    }

    private var photos: List<String> = emptyList()

    /**
     * A saved index wins over the one the screen was started with; without photos the screen
     * closes.
     */
    fun getPhotoBrowseData(savedInstanceState: Bundle?) {
        photos = view.getPhotoData() ?: emptyList()
        if (photos.isEmpty()) {
            view.exitView()
            return
        }
        val start = savedInstanceState?.getInt(KEY_CURRENT_INDEX, view.getIntentIndex()) ?: view.getIntentIndex()
        val index = start.coerceIn(0, photos.size - 1)
        view.updateTitle(titleOf(index))
        view.updateBrowseAdapter(PhotoPagerAdapter(photos), index, object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                view.updateTitle(titleOf(position))
            }
        })
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_CURRENT_INDEX, view.getCurrentIndex())
    }

    private fun titleOf(position: Int): String = "${position + 1}/${photos.size}"

    private class PhotoPagerAdapter(private val urls: List<String>) : PagerAdapter() {

        override fun getCount(): Int = urls.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            GlideLoader.getInstance().displayImage(imageView, urls[position])
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
