/*
 * Shows a refreshable, pageable list of car sources whose adapter, refresh handling, load-more
 * handling and select/delete actions all belong to the presenter. onCreateView registers the
 * presenter as a lifecycle observer and inflates the layout, and onViewCreated then wires the
 * refresh layout, list and buttons to it. The presenter calls back through changeViewState to
 * switch between browsing and a checkable selection mode, and through onItemSelectChange to update
 * the delete button.
 */
package car.wuba.saas.clue.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.baseRes.BaseFragment
import car.wuba.saas.clue.R
import car.wuba.saas.clue.activity.ICarSourceCollectionView
import car.wuba.saas.ui.loading.WhiteBGViewHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import kotlinx.android.synthetic.main.clue_collect_fragment.*

class CSCollectionFragment: BaseFragment<CarSourceCollectionPresenter, ICarSourceCollectionView>(),ICarSourceCollectionView {

    // Built in onViewCreated for each new view; calling it before onViewCreated would fail
    // because it is not yet set.
    private lateinit var varyViewHelperController: WhiteBGViewHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 让Presenter感知Fragment的生命周期
        lifecycle.addObserver(mPresenter)
        // With a null root, the layout_* attributes on the layout's root view are not applied.
        return inflater.inflate(R.layout.clue_collect_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        varyViewHelperController = WhiteBGViewHelper(refreshLayout)
        with(refreshLayout) {
            cr(false)
            cd(true)
            setEnableLoadMore(true)
            cb(true)
            setRefreshFooter(ClassicsFooter(context).setProgressResource(R.drawable.ui_orange_loading_icon))
            // The presenter is registered both as refresh listener and load-more listener.
            setOnLoadMoreListener(mPresenter)
            setOnRefreshListener(mPresenter)
        }

        with(rv_car_source_collection_list) {
            layoutManager = LinearLayoutManager(context)
            val shoucheListAdapter = mPresenter.listAdapter
            // The adapter gets the car type and the "collectionList" tag before it is attached to
            // the list.
            shoucheListAdapter.setCarSourceType(getCarType(), "collectionList")
            adapter = shoucheListAdapter
        }

        tv_collection_all.setOnClickListener(mPresenter.selectAll)
        tv_collection_del.setOnClickListener(mPresenter.delListener)

        tv_collection_scroll_top.setOnClickListener(object :View.OnClickListener {
            override fun onClick(view: View?) {
                rv_car_source_collection_list.scrollToPosition(0)

                // The list is now at its top, so the button is hidden right away.
                tv_collection_scroll_top.visibility = View.GONE
            }
        })

        rv_car_source_collection_list.addOnScrollListener(object :RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is true whenever the list is not at its top, so the
                // button shows only after scrolling down.
                if(rv_car_source_collection_list.canScrollVertically(-1)){
                    tv_collection_scroll_top.visibility = View.VISIBLE
                }else{
                    tv_collection_scroll_top.visibility = View.GONE
                }
            }
        })
    }

    override fun createPresenter(): CarSourceCollectionPresenter {
        return CarSourceCollectionPresenter()
    }

    override fun getViewContext(): Context? {
        return activity
    }

    override fun getRefreshLayout(): SmartRefreshLayout? {
        return refreshLayout
    }

    override fun getViewCtrl(): WhiteBGViewHelper {
        return varyViewHelperController
    }

    override fun changeViewState(checkable: Boolean) {
        fl_collection_option?.visibility = if(checkable) View.VISIBLE else View.GONE
        // In selection mode the scroll-to-top button is always hidden; on leaving it, the button
        // comes back only if the list is not at its top. Safe calls let this run even when the
        // view's children are absent.
        tv_collection_scroll_top?.visibility = if(!checkable && rv_car_source_collection_list?.canScrollVertically(-1) == true) View.VISIBLE else View.GONE
        refreshLayout?.cb(!checkable)
        // Load-more is off during selection mode and back on when it ends.
        refreshLayout?.setEnableLoadMore(!checkable)
    }

    override fun onItemSelectChange(selected: Int) {
        tv_collection_del?.let {
            // For example, 3 selected gives an enabled "删除(3)", while 0 gives a disabled plain
            // "删除".
            if(selected > 0){
                it.isEnabled = true
                it.text = "删除($selected)"
            }else{
                it.isEnabled = false
                it.text = "删除"
            }
        }
    }

    // With no arguments bundle the type is "1". If a bundle exists without "carSourceType", getInt
    // returns 0, giving "0".
    override fun getCarType() = arguments?.getInt("carSourceType")?.toString() ?: "1"
}
