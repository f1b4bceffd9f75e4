/*
 * Shows a black, full-screen pager of photos passed in through the launching intent, with a title
 * and a back button. The activity leaves the logic to its presenter and hands it the saved state
 * on create and on save. It offers getters for the intent's index, the photo list and the pager
 * position, plus setters for the title and the pager.
 */
package car.wuba.saas.clue.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.clue.R
import car.wuba.saas.stock.contact.CarPhotoBrowse
import car.wuba.saas.stock.presenter.CarPhotoBrowsePresenter

class CarPhotoBrowseActivity : BaseActivity<CarPhotoBrowsePresenter, CarPhotoBrowse.CarPhotoBrowseView>(),
    CarPhotoBrowse.CarPhotoBrowseView {

    public override fun onCreate(savedInstanceState: Bundle?) {
        window.setBackgroundDrawableResource(R.color.black)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.clue_photo_browser_layout)
        // Must follow setContentView, because initViews looks up views in this layout.
        initViews(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super so the presenter adds its entries to a bundle the framework has already
        // filled.
        mPresenter.onSaveInstanceState(outState)
    }

    private fun initViews(savedInstanceState: Bundle?) {
        // savedInstanceState is null on a first launch and non-null after recreation.
        mPresenter.getPhotoBrowseData(savedInstanceState)
        // The !! throws if the layout has no backImage view.
        findViewById<ImageView>(R.id.backImage)!!.setOnClickListener { finish() }
    }

    override fun createPresenter(): CarPhotoBrowsePresenter {
        return CarPhotoBrowsePresenter()
    }

    override fun updateTitle(titles: String) {
        val textView = findViewById<TextView>(R.id.titleText) as TextView
        textView.text = titles
    }

    /**
     * The adapter is set before currentItem, so the index is applied to the new pages. Each call
     * adds another page listener instead of replacing earlier ones.
     */
    override fun updateBrowseAdapter(
        adapter: PagerAdapter,
        currentIndex: Int,
        listener: ViewPager.OnPageChangeListener
    ) {
        (findViewById<View>(R.id.pagerBrowser) as ViewPager).adapter = adapter
        (findViewById<View>(R.id.pagerBrowser) as ViewPager).addOnPageChangeListener(
            listener
        )
        (findViewById<View>(R.id.pagerBrowser) as ViewPager).currentItem = currentIndex
    }

    override fun exitView() {
        finish()
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * Falls back to 0 when the intent carries no index.
     */
    override fun getIntentIndex(): Int {
        return intent.getIntExtra(KEY_INDEX, DEFAULT_INDEX)
    }

    override fun getCurrentIndex(): Int {
        return (findViewById<View>(R.id.pagerBrowser) as ViewPager).currentItem
    }

    override fun getPhotoData(): ArrayList<String>? {
        // Returns whatever list the caller passed, which may be null.
        return intent.getStringArrayListExtra(KEY_PHOTOS)
    }

    companion object {
        /**
         * These keys link startPhotoBrowseActivity to getIntentIndex and getPhotoData, so both
         * sides must use the same strings.
         */
        private const val KEY_INDEX = "key_index"
        private const val KEY_PHOTOS = "key_photos"
        private const val DEFAULT_INDEX = 0
        /**
         * The index is not checked against the photo list, which may be null or empty.
         */
        fun startPhotoBrowseActivity(ctx: Context, index: Int, photos: ArrayList<String>?) {
            val intent = Intent(ctx, CarPhotoBrowseActivity::class.java)
            intent.putExtra(KEY_INDEX, index)
            intent.putStringArrayListExtra(KEY_PHOTOS, photos)
            ctx.startActivity(intent)
        }
    }
}
