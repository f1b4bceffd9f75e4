/*
 * Runs a three-tab favourites screen: a MagicIndicator tab strip above a ViewPager of fragments,
 * plus a header whose right button toggles an editing state held in EditorStateViewModel. onCreate
 * sets up the header, builds a CommonNavigator from the lazily built tab adapter, and links the
 * indicator to both FragmentContainerHelper and the pager. Tab clicks and page swipes end in the
 * same step: if resetEditorState returns true, the header's right text goes back to the label it
 * had at startup.
 */
package car.wuba.saas.clue.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.clue.R
import car.wuba.saas.clue.adapter.TabNavigatorAdapter
import car.wuba.saas.clue.bean.EditorStateViewModel
import car.wuba.saas.ui.headerview.HeaderView
import car.wuba.saas.ui.viewpagerindicator.TabTitleItem
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class CarSourceCollectionListActivity : BaseActivity<CSActPresenter, CSCollectionActView>() {

    private val fragmentContainerHelper: FragmentContainerHelper by lazy {
        FragmentContainerHelper()
    }
    /**
     * Three tabs with fixed titles, and getTabNumber returns "0" for each of them.
     */
    private val commonNavigatorAdapter by lazy {
        val list = ArrayList<TabTitleItem>()
        list.add(object : TabTitleItem {
            override fun getTabTitle(): String {
                return "优质车源"
            }

            override fun getTabNumber(): String {
                return "0"
            }

        })
        list.add(object : TabTitleItem {
            override fun getTabTitle(): String {
                return "全网车源"
            }

            override fun getTabNumber(): String {
                return "0"
            }

        })
        list.add(object : TabTitleItem {
            override fun getTabTitle(): String {
                return "同行批发"
            }

            override fun getTabNumber(): String {
                return "0"
            }

        })
        object : TabNavigatorAdapter(list) {

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = object : SimplePagerTitleView(context) {

                    // The typeface becomes bold in onEnter and returns to normal in onLeave, so
                    // the text weight follows the scroll between tabs.
                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight)
                        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight)
                        typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                }
                // indicatorList!! throws if the adapter holds no list, and index must fall within
                // it.
                simplePagerTitleView.text = indicatorList!![index].getTabTitle()
                // -2 is WRAP_CONTENT for both width and height.
                simplePagerTitleView.layoutParams = ViewGroup.LayoutParams(-2, -2)
                simplePagerTitleView.gravity = Gravity.CENTER
                simplePagerTitleView.normalColor = Color.parseColor("#666666")
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")
                simplePagerTitleView.includeFontPadding = false
                // The starting text color matches normalColor, so tabs look unselected until the
                // indicator updates them.
                simplePagerTitleView.setTextColor(Color.parseColor("#666666"))
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                // A click goes through onTabSelected, the same path used for selection from code.
                simplePagerTitleView.setOnClickListener { onTabSelected(index) }
                return simplePagerTitleView
            }

            // The helper is told first, then the pager moves; when index differs from the current
            // page, the pager's listener from onCreate runs resetEditorState as well.
            override fun onTabSelected(index: Int) {
                fragmentContainerHelper.handlePageSelected(index)
                findViewById<ViewPager>(R.id.viewPager)!!.currentItem = index
                if (viewModel.resetEditorState()) {
                    findViewById<HeaderView>(R.id.hv_collection)?.setRightText("编辑")
                }
            }
        }
    }
    /**
     * Built on first use, which is the first header click, tab click or page change.
     */
    private val viewModel: EditorStateViewModel by lazy {
        createEditorStateViewModel(this)
    }

    override fun createPresenter(): CSActPresenter {
        return CSActPresenter()
    }

    override fun getLayoutId(): Int = R.layout.clue_car_source_collection_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The right text starts with the same label the reset paths restore; a click only calls
        // changeState and leaves the text unchanged here.
        findViewById<HeaderView>(R.id.hv_collection)!!.apply {
            setRightText("编辑")
            setTitleText("我的收藏")
            setRightClickListener {
                viewModel.changeState()
            }
            hideBottomLine(true)
        }
        val magicIndicator: MagicIndicator = findViewById(R.id.mi_car_source_collection)!!
        val mNavigator = CommonNavigator(magicIndicator.context)
        mNavigator.adapter = commonNavigatorAdapter
        // Adjust mode spreads the three titles across the indicator's width instead of letting
        // them scroll.
        mNavigator.isAdjustMode = true
        magicIndicator.navigator = mNavigator
        // The indicator is driven from two sources: the helper through handlePageSelected on
        // clicks, and the pager through ViewPagerHelper.bind below.
        fragmentContainerHelper.attachMagicIndicator(magicIndicator)
        val viewPager: ViewPager = findViewById(R.id.viewPager)!!
        viewPager.adapter = CSCollectionFragmentAdapter(supportFragmentManager)
        ViewPagerHelper.bind(magicIndicator, viewPager)
        // Swipes reach the same reset as tab clicks, so changing page resets the header whenever
        // resetEditorState reports a change.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (viewModel.resetEditorState()) {
                    findViewById<HeaderView>(R.id.hv_collection)?.setRightText("编辑")
                }
            }
        })
    }
}
