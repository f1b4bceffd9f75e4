/*
 * Shows a swipeable full-screen gallery of photo strings handed over through launch extras,
 * opening at a requested index. The activity only supplies inputs and view slots:
 * CarPhotoBrowsePresenter reads the index and list through getIntentIndex and getPhotoData, builds
 * the pager adapter and title, and pushes them back through updateBrowseAdapter and updateTitle.
 * The same presenter receives the saved-state Bundle both when state is saved and when data is
 * loaded.
 */
package car.wuba.saas.stock.view

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.stock.R
import car.wuba.saas.stock.contact.CarPhotoBrowse
import car.wuba.saas.stock.presenter.CarPhotoBrowsePresenter
import kotlinx.android.synthetic.main.stock_photo_browser_layout.*

import java.util.ArrayList

class CarPhotoBrowseActivity : BaseActivity<CarPhotoBrowsePresenter, CarPhotoBrowse.CarPhotoBrowseView>(), CarPhotoBrowse.CarPhotoBrowseView {
    companion object {
        private const val KEY_INDEX: String = "key_index"
        private const val KEY_PHOTOS: String = "key_photos"
        private const val DEFAULT_INDEX: Int = 0
        /**
         * Packs the start index and photo list as extras; a null list is stored as null, so
         * getPhotoData later returns null.
         */
        fun startPhotoBrowseActivity(ctx: Context, index: Int, photos: ArrayList<String>?) {
            val intent = Intent(ctx, CarPhotoBrowseActivity::class.java)
            intent.putExtra(KEY_INDEX, index)
            intent.putStringArrayListExtra(KEY_PHOTOS, photos)
            ctx.startActivity(intent)
        }
    }

    override fun createPresenter(): CarPhotoBrowsePresenter {
        return CarPhotoBrowsePresenter()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The window background is made black before any content is set, so empty areas around
        // photos stay black.
        this.window.setBackgroundDrawableResource(R.color.black)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stock_photo_browser_layout)
        initViews(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mPresenter.onSaveInstanceState(outState)
    }

    private fun initViews(savedInstanceState: Bundle?) {
        // The saved Bundle, null on a fresh launch, goes to the presenter together with the launch
        // extras it reads back through this view.
        mPresenter.getPhotoBrowseData(savedInstanceState)
        backImage.setOnClickListener { this.finish() }
    }

    override fun updateTitle(titles: String) {
        titleText.text = titles
    }

    override fun updateBrowseAdapter(adapter: PagerAdapter, currentIndex: Int, listener: ViewPager.OnPageChangeListener) {
        pagerBrowser.adapter = adapter
        // This adds rather than replaces a listener, so each further call to updateBrowseAdapter
        // registers one more.
        pagerBrowser.addOnPageChangeListener(listener)
        // The position is set after the adapter, so it refers to that adapter's pages, and after
        // the listener, so a nonzero start index reaches the listener too.
        pagerBrowser.currentItem = currentIndex
    }

    override fun getContext(): Context {
        return this
    }

    override fun getIntentIndex(): Int {
        // Falls back to the first photo when no index was passed.
        return intent.getIntExtra(KEY_INDEX, DEFAULT_INDEX)
    }

    override fun getPhotoData(): ArrayList<String>? {
        return intent.getStringArrayListExtra(KEY_PHOTOS)
    }

    override fun getCurrentIndex(): Int {
        return pagerBrowser.currentItem
    }

    override fun exitView() {
        finish()
    }
}
