/*
 * Shows four vehicle-category buttons; each tap logs two analytics events and then opens that
 * category's management screen, either CarStockHomepageActivity or a RouterJumpHelper route. The
 * companion factories store "tab" or "icon" under ENTER_TYPE_KEY, and the fragment later reads
 * that value to choose header element 0 or 1. Listeners and the header are set up in
 * onActivityCreated, after onCreateView has returned the view that requireView needs.
 */
package car.wuba.saas.stock.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.stock.R
import car.wuba.saas.stock.event.StockEvent
import car.wuba.saas.stock.router.RouterJumpHelper
import car.wuba.saas.ui.headerview.HeaderView

class StockTypeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.stock_type_fragment, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setClickListener()
        parseArguments()
    }

    private fun setClickListener() {
        // Each listener first logs an event under the shared "KCZTSY" id with a per-category
        // StockEvent constant, then logs a second category-specific event, and only then
        // navigates.
        requireView().findViewById<TextView>(R.id.tv_car)!!.setOnClickListener {
            AnalyticsAgent.getInstance().onEvent(activity, "KCZTSY", StockEvent.KCZTSY.DJL_ESCGL)
            AnalyticsAgent.getInstance().onEvent(activity, "kcgl_car")
            CarStockHomepageActivity.jumpToThisActivity(activity)
        }
        requireView().findViewById<TextView>(R.id.tv_engineering_van)!!.setOnClickListener {
            AnalyticsAgent.getInstance().onEvent(activity, "KCZTSY", StockEvent.KCZTSY.DJL_GCCGL)
            AnalyticsAgent.getInstance().onEvent(activity, "kcgl_machineshop")
            RouterJumpHelper.jump2GCCManager()
        }
        requireView().findViewById<TextView>(R.id.tv_truck)!!.setOnClickListener {
            AnalyticsAgent.getInstance().onEvent(activity, "KCZTSY", StockEvent.KCZTSY.DJL_HCGL)
            AnalyticsAgent.getInstance().onEvent(activity, "kcgl_truck")
            RouterJumpHelper.jump2HCManager()
        }
        requireView().findViewById<TextView>(R.id.tv_coach)!!.setOnClickListener {
            AnalyticsAgent.getInstance().onEvent(activity, "KCZTSY", StockEvent.KCZTSY.DJL_KCGL)
            AnalyticsAgent.getInstance().onEvent(activity, "kcgl_coach")
            RouterJumpHelper.jump2KCManager()
        }
    }

    private fun parseArguments() {
        // This reads back the string stored by the factories. A fragment created without a
        // factory, or with any other value, matches no branch and keeps the header as the layout
        // defines it.
        val enterType = arguments?.getSerializable(ENTER_TYPE_KEY)
        when (enterType) {
            "tab" -> requireView().findViewById<HeaderView>(R.id.hv)!!.setHeaderElement(0)
            "icon" -> requireView().findViewById<HeaderView>(R.id.hv)!!.setHeaderElement(1)
        }
    }

    companion object {
        const val ENTER_TYPE_KEY = "enterType"

        /**
         * The two factories differ only in the enter type they store, which parseArguments maps to
         * header element 0 for "tab" and 1 for "icon".
         */
        fun newTabFragment(): StockTypeFragment {
            val bundle = Bundle()
            bundle.putString(ENTER_TYPE_KEY, "tab")
            val fragment = StockTypeFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun newIconFragment(): StockTypeFragment {
            val bundle = Bundle()
            bundle.putString(ENTER_TYPE_KEY, "icon")
            val fragment = StockTypeFragment()
            fragment.arguments = bundle
            return fragment
        }

        enum class EnterType {
            TAB,
            ICON
        }
    }
}
