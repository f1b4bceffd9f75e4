/*
 * Shows a filterable list driven by a presenter, which reads and updates the screen only through
 * the getters this fragment implements (list adapter, tag list, drop-down menu, loading helper).
 * The flow starts in onViewCreated: the views are wired first, then the presenter is asked to load
 * data. The type string stored in the arguments is used twice: parsed to an Int for the drop-down
 * menu and passed as-is to the list adapter. Search results come back through onActivityResult as
 * a FilterParams extra, which is handed to the presenter's doSearch.
 */
package car.wuba.saas.clue.shouche.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.baseRes.BaseFragment
import car.wuba.saas.clue.R
import car.wuba.saas.clue.shouche.activity.ShouCheSearchActivity
import car.wuba.saas.clue.shouche.adapter.ShouCheFilterFloatingAdapter
import car.wuba.saas.clue.shouche.adapter.ShouCheListAdapter
import car.wuba.saas.clue.shouche.bean.FilterParams
import car.wuba.saas.clue.shouche.bean.ShouCheListSateViewModel
import car.wuba.saas.clue.shouche.interfaces.IShouCheListView
import car.wuba.saas.clue.shouche.presenter.ShouCheListPresenter
import car.wuba.saas.clue.shouche.widgets.dropmenu.DropDownMenu
import car.wuba.saas.ui.loading.WhiteBGViewHelper

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Acts as both the page and the IShouCheListView that its own presenter calls back into.
 */
class ShouCheListFragment : BaseFragment<ShouCheListPresenter, IShouCheListView>(), IShouCheListView {
    private var varyViewHelperController: WhiteBGViewHelper? = null//加载视图
    // The list, kept: the loading helper takes it out of the layout while it shows a state.
    private var rv: RecyclerView? = null

    /**
     * Each call builds a fresh presenter with no arguments; all it later knows of the screen comes
     * through the getters below.
     */
    override fun createPresenter(): ShouCheListPresenter {
        return ShouCheListPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.shouche_list_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first, because the getters the presenter relies on dereference rv and
        // the looked-up views with !! and would throw if called before the adapters exist.
        initView(view)
        mPresenter.initData()
    }

    private fun initView(contentView: View) {
        // rv is read from the inflated view passed in; the other lookups use requireView(), which
        // by this point returns that same view.
        rv = contentView.findViewById(R.id.rv)
        // The sort button only asks the presenter for sort fields; this fragment does nothing with
        // them.
        requireView().findViewById<TextView>(R.id.sort_tv)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mPresenter.getSortFields()
            }

        })

        // 查询标签
        with(requireView().findViewById<RecyclerView>(R.id.rv_tips)!!) {
            // Tags flow left to right and wrap onto new rows when a row is full.
            val layoutManager = FlexboxLayoutManager(this.context)
            layoutManager.flexWrap = FlexWrap.WRAP
            layoutManager.flexDirection = FlexDirection.ROW
            layoutManager.alignItems = AlignItems.STRETCH
            layoutManager.justifyContent = JustifyContent.FLEX_START
            this.layoutManager = layoutManager
            val ac = this.context
            // Starts with an empty list; the presenter fills it later through getRVTips.
            val adapter = ShouCheFilterFloatingAdapter(ac, ArrayList())
            adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                    // Tapping a tag passes its view, holder and position to the presenter so that
                    // filter can be removed.
                    mPresenter.delFilterFloatingData(view, holder, position)
                }

                override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                    // Returning false leaves long presses unhandled.
                    return false
                }
            })
            this.adapter = adapter
        }

        // The loading state goes up right away, before initData has run, so the list is covered
        // from the first frame.
        varyViewHelperController = WhiteBGViewHelper(rv!!).apply { showLoading("正在加载数据") }

        // Throws if the arguments lack TYPE or hold a non-number; newInstance(2) stores "2", which
        // parses back to 2.
        requireView().findViewById<DropDownMenu>(R.id.dropDownMenu)!!.setFragmentManager(fragmentManager,
                Integer.parseInt(getType()!!))

        with(rv!!) {
            val layoutManager = LinearLayoutManager(this@ShouCheListFragment.activity, LinearLayoutManager.VERTICAL, false)
            this.layoutManager = layoutManager
            val adapter = ShouCheListAdapter(this@ShouCheListFragment.activity!!, ArrayList())
            // The type is attached only when present, but the parse above has already thrown if it
            // was missing.
            getType()?.let { adapter.setCarSourceType(it, "shoucheList") }
            this.adapter = adapter
        }

        //回到顶部
        requireView().findViewById<TextView>(R.id.go_top_view)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Jumps straight to the first row, then posts an "expand" state to the
                // activity-scoped ViewModel so anything sharing that activity sees it.
                rv!!.scrollToPosition(0)
                (activity as FragmentActivity).let {
                    ViewModelProviders.of(it).get(ShouCheListSateViewModel::class.java).setData(ShouCheListSateViewModel.StockListStateModel("expand"))
                }
            }
        })
        // Below API 23 no listener is added, so the go-top button keeps whatever visibility the
        // layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rv!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // canScrollVertically(-1) is true whenever the list is not at its top, so the
                    // button shows after scrolling down even one row and hides again at the top.
                    if (rv!!.canScrollVertically(-1)) {
                        requireView().findViewById<TextView>(R.id.go_top_view)!!.visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.go_top_view)!!.visibility = View.GONE
                    }
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("ShouCheListFragment", "requestCode:" + requestCode)
        if (mPresenter == null) {
            return
        }
        // The result code is not checked: a result with no data passes null, and a cancelled
        // search still calls doSearch.
        mPresenter.doSearch(data?.getParcelableExtra<FilterParams>(ShouCheSearchActivity.SEARCH_FILTER_PARAMS))
    }

    override fun getAc(): Activity {
        // Throws once the fragment is detached from its activity.
        return activity!!
    }

    override fun getType(): String? {
        // Without arguments there is no type, which the callers above treat as fatal.
        if (arguments == null) {
            return null
        }
        return arguments!!.getString(TYPE)
    }

    override fun getDropDownMenu(): DropDownMenu {
        return requireView().findViewById<DropDownMenu>(R.id.dropDownMenu)!!
    }

    override fun getAdapter(): ShouCheListAdapter {
        // The cast holds because initView installs a ShouCheListAdapter; before initView, rv is
        // null and this throws.
        return rv!!.adapter as ShouCheListAdapter
    }

    override fun getVaryViewHelperController(): WhiteBGViewHelper? {
        return varyViewHelperController
    }

    override fun getRVTips(): RecyclerView {
        return requireView().findViewById<RecyclerView>(R.id.rv_tips)!!
    }

    override fun getMyFragmentManager(): FragmentManager? {
        return fragmentManager
    }

    companion object {
        var TYPE: String = "type"

        /**
         * Always returns a new fragment, despite the nullable return type.
         */
        fun newInstance(type: Int): ShouCheListFragment? {
            val args = Bundle()
            args.putString(TYPE, type.toString())
            val fragment = ShouCheListFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun showLoadingView() {
        // A busy overlay from the base fragment, separate from the loading helper that covers the
        // list.
        setOnBusy(true, "加载中... ")
    }

    override fun closeLoadingView() {
        setOnBusy(false, "加载中... ")
    }
}
