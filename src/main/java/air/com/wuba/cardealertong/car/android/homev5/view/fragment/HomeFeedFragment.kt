/*
 * Shows one home feed tab. The tab's HomeFunctionItemBean is kept in the fragment arguments. The
 * fragment inflates a layout holding a RecyclerView and serves as the HomeFeedView of a
 * HomeFeedPresenter. Visibility changes from setUserVisibleHint are stored, logged as the bean's
 * analytics events, and passed to the presenter's onVisible or onInvisible. The presenter reads
 * the RecyclerView, context and bean back through the view methods.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.fragment

import air.com.wuba.cardealertong.R
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean
import air.com.wuba.cardealertong.car.android.homev5.interfaces.HomeFeedView
import air.com.wuba.cardealertong.car.android.homev5.presenter.HomeFeedPresenter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.baseRes.BaseFragment

import java.io.Serializable

/**
 * createPresenter delegates to newPresenter, which subclasses can override to supply another
 * presenter.
 */
open class HomeFeedFragment : BaseFragment<HomeFeedPresenter, HomeFeedView>(), HomeFeedView {
    override fun createPresenter(): HomeFeedPresenter {
        return newPresenter()

    }
    private lateinit var mRecyclerView: RecyclerView
    private var mIsVisibility = false


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mIsVisibility = isVisibleToUser
        if (isVisibleToUser) {
            // Each time the tab becomes visible, the bean's events are sent before the presenter
            // is told.
            AnalyticsAgent.getInstance().onEvent(context, (arguments?.get(KEY_BEAN) as HomeFunctionItemBean).events)
            onVisible()
        } else {
            onInvisible()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.cst_home_feed_fragment, container, false)
        // Detach the view from any previous parent before it is returned
        val parent = view?.parent as? ViewGroup
        if (view != null) {
            parent?.removeView(view)
            initView(view)
        }
        return view
    }


    private fun initView(view: View) {
        // The lateinit field is assigned before attachView, so getRecyclerView can only be used
        // after onCreateView has run.
        mRecyclerView = view.findViewById(R.id.recyclerView)!!
        (mPresenter as HomeFeedPresenter).attachView()
    }

    open fun newPresenter(): HomeFeedPresenter {
        return HomeFeedPresenter()
    }
    override fun getRecyclerView(): RecyclerView {
        return mRecyclerView
    }

    override fun getViewContext(): Context {
        return context!!
    }

    override fun onVisible() {
        mPresenter?.onVisible()
    }

    override fun onInvisible() {
        mPresenter?.onInvisible()
    }

    override fun isVisibility(): Boolean {
        return mIsVisibility
    }

    override fun getDatas(): HomeFunctionItemBean? {
        return arguments?.get(KEY_BEAN) as HomeFunctionItemBean
    }

    fun refreshData() {
        // The flag is cleared before the presenter refreshes, so isVisibility returns false until
        // setUserVisibleHint(true) is called again.
        mIsVisibility = false
        mPresenter?.refreshData()
    }

    companion object {
        val KEY_BEAN: String = "key_bean"

        @JvmStatic
        fun newInstance(bean1: HomeFunctionItemBean): HomeFeedFragment {
            val bundle = Bundle()
            // Both getDatas and setUserVisibleHint read the bean back from this key. The title is
            // also stored under "key".
            bundle.putSerializable(KEY_BEAN, bean1 as Serializable)
            bundle.putString("key", bean1.title)
            // newInstance always builds the base class, even when subclasses override
            // newPresenter.
            val fragment = HomeFeedFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
