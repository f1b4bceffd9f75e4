/*
 * Binds a recommendation block: a tab strip over a vertical list of car sources. Each onCreated
 * call builds a fresh indicator adapter and list adapter, then observes recommendList in the
 * activity-scoped RecommendViewModel. Every non-null emission replaces dataList, builds one tab
 * title per group and loads group 0 into the list. Picking a tab logs an analytics event for the
 * first two tabs, moves the indicator and swaps in that group's list, so tab index and dataList
 * index must line up.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.clue.R
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.bean.RecommendItemModel
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.clue.shouche.adapter.ShouCheListAdapter
import car.wuba.saas.ui.viewpagerindicator.FitContentCenterIndicatorAdapter
import car.wuba.saas.ui.viewpagerindicator.TabTitleItem
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * carSourceType is handed to the list adapter, together with the "recommendList" tag, on each
 * onCreated.
 */
class CSDRecommendHolder(val context: Context, parent: ViewGroup, carSourceType: String)
    : CSDViewHolder<CarSourceItemModel>(LayoutInflater.from(context).inflate(R.layout.clue_car_recommend_layout, parent, false)) {

    /**
     * Created anew in each onCreated, before the observer that fills it is registered.
     */
    lateinit var recommendAdapter: ShouCheListAdapter
    /**
     * Groups from the latest emission; the tab at index i shows dataList[i].list.
     */
    var dataList = ArrayList<RecommendItemModel>()
    private val recommendCarSourceType = carSourceType
    /**
     * Kept so the next onCreated can detach it before adding a new one.
     */
    private var recommendObserver: androidx.lifecycle.Observer<List<RecommendItemModel>>? = null

    override fun onCreated(data: CarSourceItemModel?, position: Int) {
        super.onCreated(data, position)
        // Each bind starts from an empty list, and the observer below refills it.
        dataList = ArrayList<RecommendItemModel>()
        val mFragmentContainerHelper = FragmentContainerHelper()
        // Starts empty; the observer swaps in the real titles through setIndicatorList.
        val map = ArrayList<TabTitleItem>()
        val fitContentCenterIndicatorAdapter = object : FitContentCenterIndicatorAdapter(map) {
            // Exposes the adapter's indicatorList so titles can be replaced after the adapter is
            // built.
            fun setIndicatorList(list: List<TabTitleItem>) {
                indicatorList = list
            }

            override fun onTabSelected(index: Int) {
                super.onTabSelected(index)
                // Only tabs 0 and 1 send events; any other index only switches the list.
                when (index) {
                    0 ->{
                        AnalyticsAgent.getInstance().onEvent(context, AnalyticsEvent.CSDAnalyticsEvent.sameSeries)
                    }
                    1 ->{
                        AnalyticsAgent.getInstance().onEvent(context, AnalyticsEvent.CSDAnalyticsEvent.samePrice)
                    }
                }

                // Keeps the helper-attached indicator in step with the selection before the list
                // changes.
                mFragmentContainerHelper.handlePageSelected(index)
                val indicator = itemView.findViewById<MagicIndicator>(R.id.mi_recommend)!!
                indicator.onPageSelected(index)
                // Example: with groups [A, B], tapping index 1 shows B's list; the index must be
                // below dataList.size.
                recommendAdapter.setDataList(dataList.get(index).list)
            }
        }
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.rv_recommend)!!

        // Starts empty; setDataList fills it from the observer or from a tab pick.
        recommendAdapter = ShouCheListAdapter(context, ArrayList()).apply {
            setCarSourceType(recommendCarSourceType, "recommendList")
        }


        val magicIndicator = itemView.findViewById<MagicIndicator>(R.id.mi_recommend)!!
        val commonNavigator = CommonNavigator(magicIndicator.context)
        commonNavigator.adapter = fitContentCenterIndicatorAdapter
        magicIndicator.navigator = commonNavigator
        // The helper then drives this indicator through handlePageSelected in onTabSelected.
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator)

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = recommendAdapter
        // Scoped to the activity, so every holder bound in it shares one recommendList; the
        // context must be a FragmentActivity or the cast throws.
        val recommendViewModel = ViewModelProviders.of(context as FragmentActivity).get(RecommendViewModel::class.java)
        // The observer is tied to the activity's lifecycle, not this holder's, so each bind takes
        // off the observer of the bind before.
        recommendObserver?.let { recommendViewModel.recommendList.removeObserver(it) }
        recommendViewModel.recommendList.observe(context as LifecycleOwner, androidx.lifecycle.Observer<List<RecommendItemModel>> {
            // A null emission leaves the tabs and the list as they were.
            if(it == null){
                return@Observer
            }
            // Replaces the held groups with those of this emission.
            dataList.clear()
            dataList.addAll(it)
            val titleList = ArrayList<TabTitleItem>()
            dataList.forEach { recommendItemModel ->
                titleList.add(object : TabTitleItem {
                    override fun getTabTitle(): String {
                        return recommendItemModel.title
                    }

                    override fun getTabNumber(): String {
                        // Every tab shows the number "0", whatever its group holds.
                        return "0"
                    }
                })
            }
            // Swapping the list alone does not redraw, so notifyDataSetChanged follows to rebuild
            // the tabs.
            fitContentCenterIndicatorAdapter.setIndicatorList(titleList)
            fitContentCenterIndicatorAdapter.notifyDataSetChanged()
            // Shows the first group by default when there is one.
            if (dataList.isNotEmpty()) {
                recommendAdapter.setDataList(dataList[0].list)
            }
        }.also { recommendObserver = it })
    }

}
