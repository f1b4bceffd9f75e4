// Stand-in for the Kotlin Android Extensions (kotlinx.android.synthetic) properties of layout
// stock_photo_browser_layout, which a compiler plugin makes and Maven can't run: the ids used only.
package kotlinx.android.synthetic.main.stock_photo_browser_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import car.wuba.saas.stock.R

val Activity.backImage: ImageView
    get() = findViewById<ImageView>(R.id.backImage)!!
val Activity.titleText: TextView
    get() = findViewById<TextView>(R.id.titleText)!!
val Activity.pagerBrowser: ViewPager
    get() = findViewById<ViewPager>(R.id.pagerBrowser)!!
