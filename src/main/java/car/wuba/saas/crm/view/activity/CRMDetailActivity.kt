/*
 * Shows one customer's detail screen: a header with contact data, tag rows built from a profile
 * and a purchase demand, an intended-car card, and two tabbed fragments. The customer id comes
 * from the launching intent and is passed to the presenter and to both fragments. The presenter
 * loads data on every start and calls back updateView, which refills each section from one
 * DataBean. Clicks on header views and popup entries go to the presenter, which calls back here to
 * show popups, toggle the demand detail or hide the profile row.
 */
package car.wuba.saas.crm.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.TextView
import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.crm.R
import car.wuba.saas.crm.adapter.TabPagerAdapter
import car.wuba.saas.crm.config.ApiUrls
import car.wuba.saas.crm.config.ImageConfig
import car.wuba.saas.crm.config.constant.CRMConstants
import car.wuba.saas.crm.interfaces.CRMDetailView
import car.wuba.saas.crm.presenter.detail.CRMDetailPresenter
import car.wuba.saas.crm.model.CRMDetailBean
import car.wuba.saas.crm.view.fragment.FollowDetailFragment
import car.wuba.saas.crm.view.fragment.OrderDetailFragment
import car.wuba.saas.image.GlideLoader
import car.wuba.saas.tools.DensityUtil
import car.wuba.saas.ui.autolineview.AutoNewLineLayout
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast
import kotlinx.android.synthetic.main.crm_detail_activity.*
import kotlinx.android.synthetic.main.crm_ppw_detail_ignore.view.*
import kotlinx.android.synthetic.main.crm_ppw_detail_more.view.*

class CRMDetailActivity : BaseActivity<CRMDetailPresenter, CRMDetailView>(), CRMDetailView {
    // Reads mCustomerId, so it must not run before loadCustomerId, or the uninitialised lateinit
    // throws.
    override fun createPresenter(): CRMDetailPresenter = CRMDetailPresenter(this, mCustomerId)

    override fun onCreate(savedInstanceState: Bundle?) {
        AnalyticsAgent.getInstance().onEvent(this, "khgl_page_cusdetail")
        // Runs before super.onCreate so that the id is already set if the base class creates the
        // presenter there.
        loadCustomerId()
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(R.color.color_F5F5F5)
        setContentView(R.layout.crm_detail_activity)
        initView()
        bindClickListeners()
    }

    override fun onStart() {
        super.onStart()
        // Reloads on every start, including a return from another screen, so the detail reflects
        // edits made elsewhere.
        mPresenter.loadDetail()
    }

    private lateinit var mCustomerId: String

    private fun loadCustomerId() {
        // The intent must carry a "customerId" string; without it the non-null assertion throws
        // and the screen never opens.
        mCustomerId = intent.getStringExtra("customerId")!!
    }

    private fun initView() {
        val fragments = listOf(
            FollowDetailFragment.newInstance(mCustomerId),
            OrderDetailFragment.newInstance(mCustomerId)
        )
        // The title order must match the fragment order, and updateTabView relies on it by
        // rewriting tab 0 as follow and tab 1 as order.
        vp.adapter = TabPagerAdapter(
            supportFragmentManager,
            fragments,
            listOf(getString(R.string.crm_follow_detail), getString(R.string.crm_order_detail))
        )
        tl.setupWithViewPager(vp)
    }

    private fun bindClickListeners() {
        // The presenter's listener receives the clicked view, so one handler serves all ten views
        // and tells them apart itself.
        iv_back.setOnClickListener(mPresenter.clickListener())
        iv_chat.setOnClickListener(mPresenter.clickListener())
        iv_more.setOnClickListener(mPresenter.clickListener())
        tv_edit_info.setOnClickListener(mPresenter.clickListener())
        tv_dial.setOnClickListener(mPresenter.clickListener())
        iv_ignore.setOnClickListener(mPresenter.clickListener())
        tv_buy_requirement.setOnClickListener(mPresenter.clickListener())
        tv_change_buy_requirement.setOnClickListener(mPresenter.clickListener())
        tv_change_intent_car.setOnClickListener(mPresenter.clickListener())
        rl_intent_car.setOnClickListener(mPresenter.clickListener())
    }

    private fun updateCustomerInfoView(data: CRMDetailBean.DataBean?) {
        tv_name.text = data?.name
        // Sex, intention and source are codes looked up in constant maps; a code missing from a
        // map yields null, which leaves the text empty.
        tv_sex.text = CRMConstants.SEX_MAP[data?.sex]
        tv_intent.text = CRMConstants.INTENTION_MAP[data?.intention]
        // Only intention "1" gets the grey style; every other value, null included, gets the
        // orange one.
        if ("1" == data?.intention) {
            tv_intent.setTextColor(Color.parseColor("#AAAAAA"))
            tv_intent.setBackgroundResource(R.drawable.crm_intent_shape_grey)
        } else {
            tv_intent.setTextColor(Color.parseColor("#FFFFFF"))
            tv_intent.setBackgroundResource(R.drawable.crm_intent_shape_orange)
        }
        tv_phone.text = data?.telephone
        tv_setup_time.text = getString(R.string.crm_detail_setup_time, data?.createTime)
        tv_source.text = getString(R.string.crm_detail_source, CRMConstants.SOURCE_MAP[data?.source])
        tv_remark.text = data?.remark
    }

    private fun updateHadoopView(data: CRMDetailBean.DataBean?) {
        // Clearing first keeps repeated loads from stacking duplicate tags.
        anll_hadoop.removeAllViews()
        // The row hides only when all three profile fields are null; any one present shows it.
        if (data?.userface?.priceRange == null && data?.userface?.type == null && data?.userface?.brand == null) {
            rl_hadoop.visibility = View.GONE
        } else {
            val tags = mutableListOf<String>()
            // Each comma-separated range becomes a tag with underscores turned into dashes, e.g.
            // "5_10,10_20" gives "5-10万" and "10-20万".
            data?.userface?.priceRange?.split(",")?.forEach {
                tags.add(it.replace("_", "-") + "万")
            }
            data?.userface?.type?.split(",")?.forEach { tags.add(it) }
            data?.userface?.brand?.split(",")?.forEach { tags.add(it) }

            tags.forEach {
                val view =
                    layoutInflater.inflate(R.layout.crm_item_detail_buy_requirement, null) as TextView
                view.text = it
                anll_hadoop.addView(view)
            }

            rl_hadoop.visibility = View.VISIBLE
        }
    }

    private fun updateBuyRequirementView(data: CRMDetailBean.DataBean?) {
        // Both tag containers are cleared on each load for the same reason as the profile row.
        anll_buy_requirement.removeAllViews()
        anll_intent_car_series.removeAllViews()

        // A demand without an id counts as absent: the edit label switches to "add" and all demand
        // views hide.
        if (data?.buyCarDemand?.id == null) {
            tv_change_buy_requirement.text = getString(R.string.crm_add)
            anll_buy_requirement.visibility = View.GONE
            tv_intent_car_series.visibility = View.GONE
            anll_intent_car_series.visibility = View.GONE
        } else {
            tv_change_buy_requirement.text = getString(R.string.crm_edit)
            anll_buy_requirement.visibility = View.VISIBLE

            // Budget "10_20" becomes "10-20万" and buyTime "1_3" becomes "1-3年"; a null field stays
            // null, while an empty one becomes the bare suffix.
            val tags = listOf(
                data?.buyCarDemand?.budget?.replace("_", "-")?.plus("万"),
                data?.buyCarDemand?.carModel,
                data?.buyCarDemand?.buyTime?.replace("_", "-")?.plus("年"),
                data?.buyCarDemand?.color,
                CRMConstants.MILEAGE_MAP[data?.buyCarDemand?.rundistance],
                CRMConstants.GEARBOX_MAP[data?.buyCarDemand?.gearbox],
                CRMConstants.EMISSION_MAP[data?.buyCarDemand?.paifang]
            ).filter {
                // Drops empty entries, the literal "不限", and a lone suffix left by an empty budget
                // or buy time, so only filled-in values become tags.
                return@filter !TextUtils.isEmpty(it) && it != "不限" && it != "万" && it != "年"
            }
            tags.forEach {
                val view =
                    layoutInflater.inflate(R.layout.crm_item_detail_buy_requirement, null) as TextView
                view.text = it
                anll_buy_requirement.addView(view)
            }
            if (TextUtils.isEmpty(data?.buyCarDemand?.title)) {
                tv_intent_car_series.visibility = View.GONE
                anll_intent_car_series.visibility = View.VISIBLE
            } else {
                tv_intent_car_series.visibility = View.VISIBLE
                anll_intent_car_series.visibility = View.VISIBLE
                // Each comma-separated title becomes its own tag in the car-series container.
                data?.buyCarDemand?.title?.split(",")
                    ?.forEach {
                        val view =
                            layoutInflater.inflate(R.layout.crm_item_detail_buy_requirement, null) as TextView
                        view.text = it
                        anll_intent_car_series.addView(view)
                    }
            }
        }

        // The intended car is handled apart from the demand, again keyed on a null id.
        if (data?.intentionCar?.id == null) {
            tv_change_intent_car.text = getString(R.string.crm_add)
            rl_intent_car.visibility = View.GONE
        } else {
            tv_change_intent_car.text = getString(R.string.crm_edit)
            rl_intent_car.visibility = View.VISIBLE

            GlideLoader.getInstance()
                .buildDisplayer(ImageConfig.displayConfig())
                .displayImage(iv_intent_pic, ApiUrls.imageBaseUrl() + data?.intentionCar?.pic)
            tv_intent_title.text = data?.intentionCar?.title
            tv_intent_time.text = data?.intentionCar?.postdate
            tv_intent_age.text = data?.intentionCar?.age
            tv_intent_price.text = data?.intentionCar?.price
            tv_intent_sync_result.text = data?.intentionCar?.syncResult
        }
    }

    private fun updateTabView(data: CRMDetailBean.DataBean?) {
        // The tabs exist because setupWithViewPager created them from the adapter titles; the safe
        // calls just skip a missing tab.
        tl.getTabAt(0)?.text = getString(R.string.crm_follow_count, data?.followNum)
        tl.getTabAt(1)?.text = getString(R.string.crm_order_count, data?.orderNum)
    }

    override fun showErrorMsg(msg: String?) {
        WBToast.make(this, msg, Style.FAIL).show()
    }

    override fun showMorePopup() {
        // Each call builds a new popup around the same lazily inflated view, 140dp wide.
        val popupWindow = PopupWindow(
            mMoreView,
            DensityUtil.dip2px(this, 140f),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(resources.getDrawable(R.drawable.crm_bg_ppw_black))
        popupWindow.showAsDropDown(iv_more)
        // Listeners are set again on every show so that they dismiss the popup of this call, not
        // an earlier one.
        mMoreView.tv_complete_info.setOnClickListener {
            popupWindow.dismiss()
            mPresenter.onViewClick(it)
        }
        mMoreView.tv_sms.setOnClickListener {
            popupWindow.dismiss()
            mPresenter.onViewClick(it)
        }
    }

    // Called by the presenter with the loaded data; each part handles a null bean by hiding or
    // emptying its views.
    override fun updateView(data: CRMDetailBean.DataBean?) {
        updateCustomerInfoView(data)
        updateHadoopView(data)
        updateBuyRequirementView(data)
        updateTabView(data)
    }

    override fun toggleBuyRequirement() {
        // Visibility of the detail block is the only state; the arrow icon follows it, pointing
        // down when collapsed and up when expanded.
        if (ll_buy_requirement_detail.visibility == View.VISIBLE) {
            tv_buy_requirement.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.crm_ic_drawer_arrow_down,
                0
            )
            ll_buy_requirement_detail.visibility = View.GONE
        } else {
            tv_buy_requirement.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.crm_ic_drawer_arrow_up,
                0
            )
            ll_buy_requirement_detail.visibility = View.VISIBLE
        }
    }

    // Inflated once on first use and reused by every popup, so its child views and their state
    // persist between shows.
    private val mMoreView by lazy { layoutInflater.inflate(R.layout.crm_ppw_detail_more, null) }

    private val mIgnoreView by lazy { layoutInflater.inflate(R.layout.crm_ppw_detail_ignore, null) }

    override fun popupIgnore() {
        // The popup is 335dp wide and is shifted 300dp left of the ignore icon when shown.
        val popupWindow = PopupWindow(
            mIgnoreView,
            DensityUtil.dip2px(this, 335f),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(resources.getDrawable(R.drawable.crm_bg_ppw_hadoop))
        // The box list in this method and the one from getIgnoreCheckBoxes point at the same three
        // views.
        val btnIgnore = mIgnoreView.btn_ignore
        val checkBoxes = listOf(
            mIgnoreView.cb_price,
            mIgnoreView.cb_type,
            mIgnoreView.cb_brand
        )
        checkBoxes.forEach {
            it.setOnCheckedChangeListener { _, _ ->
                // With nothing ticked the button reports the whole profile as inaccurate
                if (checkBoxes.none { it.isChecked }) {
                    btnIgnore.text = getString(R.string.crm_hadoop_inaccuracy)
                } else {
                    btnIgnore.text = "确定"
                }
            }
        }

        // The presenter reads the ticked boxes before the popup is dismissed, as its dismiss
        // listener unticks them. The presenter receives only the button view.
        btnIgnore.setOnClickListener {
            mPresenter.onViewClick(it)
            popupWindow.dismiss()
        }

        // Dim the activity while the popup is shown
        val lp = window.attributes
        // lp is the window's own attributes object, kept so the dismiss listener can restore full
        // opacity on it.
        lp.alpha = 0.3f
        window.attributes = lp
        popupWindow.setOnDismissListener {
            lp.alpha = 1.0f
            window.attributes = lp
            checkBoxes.forEach { it.isChecked = false }
        }
        popupWindow.showAsDropDown(
            iv_ignore,
            -DensityUtil.dip2px(this, 300f),
            0
        )
    }

    override fun hideHadoop() {
        rl_hadoop.visibility = View.GONE
    }

    // Returns the boxes from the single shared ignore view, in price, type, brand order, so the
    // presenter sees what is ticked in the open popup.
    override fun getIgnoreCheckBoxes(): List<CheckBox> {
        return listOf(
            mIgnoreView.cb_price,
            mIgnoreView.cb_type,
            mIgnoreView.cb_brand
        )
    }

    companion object {
        /**
         * The extra key must match the one loadCustomerId reads.
         */
        fun jumpToThisActivity(context: Context, customerId: String) {
            val intent = Intent(context, CRMDetailActivity::class.java)
            intent.putExtra("customerId", customerId)
            context.startActivity(intent)
        }

        /**
         * A push about a customer: the detail of that customer, if it is the screen on top, loads again;
         * otherwise the customer's detail opens.
         */
        fun updateBuyRequirementView(context: Activity?, customerId: String) {
            // Compares against the shown customer's id, so a push for a different customer opens a
            // fresh screen instead of reloading this one.
            if (context is CRMDetailActivity && context.mCustomerId == customerId) {
                context.mPresenter.loadDetail()
            } else if (context != null) {
                jumpToThisActivity(context, customerId)
            }
        }
    }
}
