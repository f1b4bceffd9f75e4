/*
 * Shows a visitor list as a ViewPager of Visitor1Fragment pages, with a header whose right button
 * and title the presenter drives. The presenter is created as a lifecycle observer and calls back
 * through the VisitorView methods. onGetGaryScale builds the pages, titles and tab indicator.
 * onVisitorNumberChange refills the tab list that the indicator adapter reads. onCreate must run
 * first, because both callbacks do nothing for views that are still null. A drag-back helper is
 * kept alive in step with the activity lifecycle and also serves as a fallback for view lookup.
 */
package car.wuba.saas.wechat.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.ui.headerview.HeaderView
import car.wuba.saas.ui.viewpagerindicator.FitContentCenterIndicatorAdapter
import car.wuba.saas.ui.viewpagerindicator.TabTitleItem
import car.wuba.saas.wechat.R
import car.wuba.saas.wechat.model.VisitorListNumBean
import car.wuba.saas.wechat.presenter.NewVisitorPresenter
import car.wuba.saas.wechat.view.adapter.VisitorFragmentAdapter
import car.wuba.saas.wechat.view.fragment.Visitor1Fragment
import car.wuba.saas.wechat.viewinterface.NewVisitorActivityInterface
import com.android.gmacs.dragback.DragBackHelper
import com.dortefen.android.library.common.json.JsonParser
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.json.JSONObject

/**
 * @desc 微聊访客列表
 */

class NewVisitorActivity : BaseActivity<NewVisitorPresenter, NewVisitorActivityInterface.VisitorView>(),
    NewVisitorActivityInterface.VisitorView {

    /**
     * Stays null until onCreate. If it is still null, onGetGaryScale builds no pages.
     */
    var viewPager: ViewPager? = null

    var headerView: HeaderView? = null

    private var mHelper: DragBackHelper? = null

    /**
     * 为true时显示“全部”标签
     */
    private var isGaryScale = true

    //导航
    var arrayList = ArrayList<TabTitleItem>()

    /**
     * Holds a reference to arrayList itself, so onVisitorNumberChange can change that list in
     * place and notify. If arrayList were given a new list, this adapter would keep showing the
     * old one. Tapping a tab scrolls the pager to the same index with animation.
     */
    val commonNavigatorAdapter = object : FitContentCenterIndicatorAdapter(arrayList) {
        override fun onTabSelected(index: Int) {
            super.onTabSelected(index)
            viewPager?.setCurrentItem(index, true)
        }
    }

    /**
     * 创建CommonNavigator
     */
    val commonNavigator: CommonNavigator by lazy {
        // Built on first access, and only onGetGaryScale accesses it, when the "全部" tab is shown,
        // so a single-page screen never creates a navigator.
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = commonNavigatorAdapter
        commonNavigator
    }

    /**
     * Registered here and removed in onDestroy, so the presenter receives lifecycle events only
     * while the activity exists.
     */
    override fun createPresenter(): NewVisitorPresenter {
        val presenter = NewVisitorPresenter()
        lifecycle.addObserver(presenter)
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(R.color.color_FFFFFF)
        setContentView(R.layout.wechat_visitor_layout_new)
        // Dragging back is switched off, but the helper is still kept for onPostCreate, the
        // findViewById fallback and onActivityDestroy.
        val helper = DragBackHelper(this)
        helper.setDragBackEnabled(false)
        mHelper = helper
        val view = findViewById<HeaderView>(R.id.headerView)
        headerView = view
        view?.let {
            it.setRightClickListener {
                mPresenter.onEditorClick()
            }
            // headerView is already assigned, so the right button starts disabled and greyed
            // until a later call enables it.
            setEditorEnable(false)
        }
        viewPager = findViewById(R.id.contentViewPager)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (mHelper != null) {
            mHelper!!.onPostCreate()
        }
    }

    /**
     * 自身找不到时从侧滑返回辅助类中查找
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findViewById(id: Int): T? {
        // Searches the activity's own views first and the helper only on a miss. The result can
        // still be null, so callers check it.
        val result = super.findViewById<View>(id)
        return if (result == null && mHelper != null) {
            mHelper!!.findViewById(id) as T?
        } else {
            result as T
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mPresenter)
        if (mHelper != null) {
            mHelper!!.onActivityDestroy()
        }
    }

    /**
     * An enabled right button gets dark text and a disabled one gets pale text, so its state can
     * be seen.
     */
    override fun setEditorEnable(enable: Boolean) {
        headerView?.let {
            it.setRightBtnEnable(enable)
            if (enable) {
                it.setRightTextColor(it.resources.getColor(R.color.color_333333))
            } else {
                it.setRightTextColor(it.resources.getColor(R.color.color_EEEEEE))
            }
        }
    }


    /**
     * With the flag true there are two pages: index 0 is type 2 titled "全部" and index 1 is type 1
     * titled "只看优选". With the flag false there is only the type 1 page. Fragments and titles are
     * added in the same order, so index i of each list matches.
     */
    override fun onGetGaryScale(garyScale: Boolean) {
        this.isGaryScale = garyScale
        viewPager?.let { viewpager ->
            val context = viewpager.context
            val supportFragmentManager = supportFragmentManager
            val fragments = ArrayList<Fragment>()
            if (isGaryScale) {
                fragments.add(Visitor1Fragment.newInstance(2, -1, ""))
            }
            fragments.add(Visitor1Fragment.newInstance(1, -1, ""))
            val titles = ArrayList<String>()
            if (isGaryScale) {
                titles.add("全部")
            }
            titles.add("只看优选")
            val visitorFragmentAdapter = VisitorFragmentAdapter(context, supportFragmentManager, fragments, titles)
            viewpager.adapter = visitorFragmentAdapter
            // The cast throws ClassCastException unless the presenter implements
            // ViewPager.OnPageChangeListener.
            viewpager.addOnPageChangeListener(mPresenter as ViewPager.OnPageChangeListener)
        }
        if (isGaryScale) {
            headerView?.setTitleText("访客足迹")
            val magicIndicator = findViewById<MagicIndicator>(R.id.magic_indicator)
            if (magicIndicator != null) {
                magicIndicator.visibility = View.VISIBLE
                magicIndicator.navigator = commonNavigator
            }
            ViewPagerHelper.bind(magicIndicator, viewPager)

            // The starting tab comes from the TAB_KEY extra, defaulting to 0. It is given to both
            // the presenter and the pager so the two agree.
            val currentTab = intent.getIntExtra(TAB_KEY, 0)
            mPresenter.setCurrentIndex(currentTab)
            viewPager?.let { viewPager ->
                viewPager.currentItem = currentTab
                // A subTabIndex inside the bundle's data object overrides the TAB_KEY tab. "0"
                // selects page 0 and "2" selects page 1, the "只看优选" page. Any other value keeps
                // the earlier choice.
                val intentBundle = intent.getBundleExtra("intent_bundle")
                if (intentBundle != null) {
                    val hybaseObj = intentBundle.getSerializable("intent_hyBaseBean")
                    if (hybaseObj != null) {
                        val jsonString = JsonParser.parseToJson(hybaseObj)
                        if (jsonString != null) {
                            try {
                                val json = JSONObject(jsonString)
                                val dataObject = json.optJSONObject("data")
                                if (dataObject != null) {
                                    val subTabIndex = dataObject.optString("subTabIndex")
                                    if (subTabIndex != null) {
                                        if ("0" == subTabIndex) {
                                            mPresenter.setCurrentIndex(0)
                                            viewPager.currentItem = 0
                                        }
                                        if ("2" == subTabIndex) {
                                            mPresenter.setCurrentIndex(1)
                                            viewPager.currentItem = 1
                                        }
                                    }
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        } else {
            // With a single page, no indicator is attached and no starting tab is applied.
            headerView?.setTitleText("优选访客")
        }

    }

    /**
     * items and arrayList are the same list. It is cleared and refilled so its size matches the
     * pages built in onGetGaryScale for the same flag. Tab numbers are read from the bean each
     * time they are asked for. For example, totalNumber 12 and yxvisitor 5 give "全部" 12 and "只看优选"
     * 5.
     */
    override fun onVisitorNumberChange(visitorListNumBean: VisitorListNumBean) {
        val items = arrayList
        arrayList.clear()
        visitorListNumBean.let {
            if (isGaryScale) {
                items.add(object : TabTitleItem {
                    override fun getTabTitle(): String = "全部"

                    override fun getTabNumber(): String = visitorListNumBean.totalNumber.toString()

                })
            }
            items.add(object : TabTitleItem {
                override fun getTabTitle(): String = "只看优选"

                override fun getTabNumber(): String = visitorListNumBean.yxvisitor.toString()
            })
            // Makes the navigator redraw from the refilled list.
            commonNavigatorAdapter.notifyDataSetChanged()
        }
    }

    override fun onEditorStatusChange(changeValueData: String) {
        // The presenter sets the right button's text, for example as it switches editing state.
        headerView?.setRightText(changeValueData)
    }

    override val viewContext: Context
        get() = this

    companion object {
        /**
         * The extra holds an Int page index that onGetGaryScale reads.
         */
        val TAB_KEY = "showTab"

        /**
         * Starts without extras, so the first page is shown.
         */
        fun goVisitorActivity(context: Context) {
            val intent = Intent(context, NewVisitorActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Here subTabIndex is used directly as the page index, so "1" opens page 1. That differs
         * from the bundle path, where "2" maps to page 1. A non-numeric value makes toInt throw
         * NumberFormatException.
         */
        fun goVisitorActivity(context: Context, paraMap: HashMap<String, String>) {
            val intent = Intent(context, NewVisitorActivity::class.java)
            if (paraMap.containsKey("subTabIndex")) {
                intent.putExtra(TAB_KEY, paraMap["subTabIndex"]!!.toInt())
            }
            context.startActivity(intent)
        }
    }

}
