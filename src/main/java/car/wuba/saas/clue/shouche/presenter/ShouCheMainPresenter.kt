/*
 * Relays pull-to-refresh and load-more gestures to the activity-scoped ShouCheListSateViewModel as
 * "refresh_N" or "loadmore_N" strings, where N is the pager's current page counted from one. It
 * also reacts to state posts: "end" stops both refresh animations and "expand" opens the app bar.
 * initPresenter registers the observer, so it must run once a view is attached. Every ViewModel
 * lookup casts getAc() to FragmentActivity and throws if it is not one.
 */
package car.wuba.saas.clue.shouche.presenter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.clue.shouche.bean.ShouCheListSateViewModel
import car.wuba.saas.clue.shouche.interfaces.IShouCheMainView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * @Des 首页viewPager切换
 */
class ShouCheMainPresenter : BasePresenter<IShouCheMainView>(), ViewPager.OnPageChangeListener {
    var currentIndex = 0
    var intentIndex = 1
    private val stateObserver: Observer<ShouCheListSateViewModel.StockListStateModel> =
        object : Observer<ShouCheListSateViewModel.StockListStateModel> {
            override fun onChanged(model: ShouCheListSateViewModel.StockListStateModel?) {
                // Case-sensitive match; a null model or state matches neither branch, so the post
                // is ignored.
                if (model?.operateSate.equals("end", false)) {//刷新完成
                    // Both are finished because the "end" state does not say which gesture started
                    // the request.
                    view?.getRefreshLayout()?.finishLoadMore()
                    view?.getRefreshLayout()?.finishRefresh()
                } else if (model?.operateSate.equals(
                        "expand",
                        false
                    )
                ) {//展开AppBarLayout
                    view?.getAppBarLayout()?.setExpanded(true)
                }
            }
        }

    fun initPresenter() {
        // Both the lookup and the observation use the activity, so this observer sees the same
        // ViewModel instance the gesture methods post to.
        ViewModelProviders.of(view.getAc() as FragmentActivity)
            .get(ShouCheListSateViewModel::class.java).getData()
            ?.observe(view.getAc() as FragmentActivity, stateObserver)
    }

    //下拉刷新监听（传递事件）
    fun getOnRefreshListener(): OnRefreshListener? {
        return OnRefreshListener {
            refreshData(it)
        }
    }


    //上拉加载更多监听
    fun getOnLoadMoreListener(): OnLoadMoreListener? {
        return OnLoadMoreListener {
            loadMoreData(it)
        }
    }

    fun refreshData(refreshLayout: RefreshLayout) {
        // Pager item 0 gives "refresh_1", so the page number in the string is one-based.
        val decorateStr = "refresh" + "_" + (view.getViewPager().currentItem + 1).toString()
        ViewModelProviders.of(view.getAc() as FragmentActivity)
            .get(ShouCheListSateViewModel::class.java).setData(ShouCheListSateViewModel.StockListStateModel(decorateStr))
    }

    private fun loadMoreData(refreshLayout: RefreshLayout) {
        val decorateStr = "loadmore" + "_" + (view.getViewPager().currentItem + 1).toString()
        ViewModelProviders.of(view.getAc() as FragmentActivity)
            .get(ShouCheListSateViewModel::class.java).setData(ShouCheListSateViewModel.StockListStateModel(decorateStr))
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Zero-based, unlike the one-based number in the refresh and load-more strings.
        currentIndex = position
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
