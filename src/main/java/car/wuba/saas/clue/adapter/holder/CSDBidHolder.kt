/*
 * Shows the bid section: a vertical list backed by bidList, plus a button that asks for the next
 * page. The holder observes the mutableLiveData of the activity-scoped BidViewModel. Each page
 * received is appended to bidList, or replaces it on page 1 or when needClear is set, and the
 * merged list is sent back to the view model. Clicks set the page index on both BidViewModel and
 * BidViewClickModel. context is cast to FragmentActivity and LifecycleOwner, so it must be both.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.clue.R
import car.wuba.saas.clue.adapter.CSDItemAdapter
import car.wuba.saas.clue.adapter.CSDetailAdapter
import car.wuba.saas.clue.bean.BidInfoItemModel
import car.wuba.saas.clue.bean.BidInfoModel
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.common.AnalyticsEvent

class CSDBidHolder(val context: Context, parent: ViewGroup) :
        CSDViewHolder<CarSourceItemModel>(LayoutInflater.from(context).inflate(R.layout.clue_car_bid_layout, parent, false)), Observer<BidInfoModel> {
    /**
     * Assigned in onCreated before the observer is registered there, so onChanged can use it.
     */
    private lateinit var recyclerView: RecyclerView
    var tvBidMore: TextView? = null
    var viewModel: BidViewModel? = null
    val bidList: ArrayList<BidInfoItemModel> = ArrayList()
    /**
     * Built once on first use and holds bidList itself, so any change to bidList shows after a
     * notify.
     */
    val bidAdapter: CSDItemAdapter<BidInfoItemModel, CSDBidItemHolder> by lazy {

        CSDItemAdapter<BidInfoItemModel, CSDBidItemHolder>(context, CSDetailAdapter.ITEM_VIEW_BID_ITEM, bidList)
    }
    /**
     * Empties bidList and sets both view models' index back to 1; the adapter is not notified
     * here.
     */
    val packUp = View.OnClickListener {

        bidList.clear()
        viewModel?.setIndexValue(1)
        ViewModelProviders.of((context as FragmentActivity)).get(BidViewClickModel::class.java).setIndexValue(1)
    }


    /**
     * The last model handled. A LiveData re-delivers its current value when observed again (as
     * after reattach), and this check keeps that same page from being appended twice.
     */
    private var handledModel: BidInfoModel? = null

    init {
        // Observe only while the item view is on screen, so holders dropped from the list stop handling updates.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                viewModel?.mutableLiveData?.observe(context as LifecycleOwner, this@CSDBidHolder)
            }

            override fun onViewDetachedFromWindow(v: View) {
                viewModel?.mutableLiveData?.removeObserver(this@CSDBidHolder)
            }
        })
    }

    override fun onCreated(data: CarSourceItemModel?, position: Int) {
        super.onCreated(data, position)
        itemView.findViewById<RecyclerView>(R.id.rv_bid_list)!!.let {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            it.adapter = bidAdapter
            recyclerView = it
        }
        tvBidMore = itemView.findViewById(R.id.tv_bid_more)

        // ViewModelProviders.of(activity) returns the same BidViewModel to every holder in that
        // activity, so they all share one page state.
        ViewModelProviders.of((context as FragmentActivity)).get(BidViewModel::class.java).let {
            it.mutableLiveData.observe(context as LifecycleOwner, this)
            viewModel = it

        }

    }

    val lookMore = View.OnClickListener {
        viewModel?.run {
            // With no index yet the next page is 2; otherwise it is index + 1, e.g. 3 becomes 4.
            // The same index goes to BidViewClickModel, and a click event is logged.
            val index = if (indexLiveData?.value == null) {
                2
            } else {
                viewModel?.indexLiveData?.value?.plus(1)
            }
            viewModel?.setIndexValue(index!!)
            ViewModelProviders.of((context as FragmentActivity)).get(BidViewClickModel::class.java).setIndexValue(index!!)
            AnalyticsAgent.getInstance().onEvent(context, AnalyticsEvent.CSDAnalyticsEvent.moreBidClick)
        }

    }

    override fun onChanged(it: BidInfoModel?) {
        if (it == null || it === handledModel) return
        handledModel = it
        // Page 1 or needClear starts over and later pages append. For example, page 1 with 3 bids
        // and then page 2 with 3 bids leaves 6 in bidList.
        if (it.pageNum == 1 || it.needClear) {
            bidList.clear()
        }
        bidList.addAll(it.dataList)
        // The view model gets a new model that holds bidList itself, plus the latest page's
        // lastPage, totalCount and pageNum.
        BidInfoModel().let { bidModel ->
            bidModel.dataList = bidList
            bidModel.lastPage = it.lastPage
            bidModel.totalCount = it.totalCount
            bidModel.pageNum = it.pageNum
            ViewModelProviders.of((context as FragmentActivity)).get(BidViewModel::class.java).updateBidInfoModel(bidModel)
        }
        recyclerView.adapter = bidAdapter
        bidAdapter.notifyDataSetChanged()
        // The more button shows only when there are over 3 bids and this is not the last page. For
        // example, totalCount 5 with lastPage false shows it, and totalCount 3 hides it.
        if (it.totalCount > 3 && !it.lastPage) {
            tvBidMore?.text = "查看更多出价"
            tvBidMore?.visibility = View.VISIBLE
            tvBidMore?.setOnClickListener(lookMore)
        } else {
            tvBidMore?.visibility = View.GONE
        }


    }

}
