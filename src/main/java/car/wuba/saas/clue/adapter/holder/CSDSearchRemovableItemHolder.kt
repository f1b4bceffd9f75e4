/*
 * Binds a clickable search-result row from the item's areaBody. The body is turned into a
 * LimitMoveAreaModel. When that succeeds, the row shows limitResult, and a tap logs an analytics
 * event and routes clickUrl through the main service's "jumpWithImplicit" action. With null data,
 * a null areaBody or a null model, nothing is set, so the view keeps any text or click listener
 * from an earlier bind.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.clue.R
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.bean.LimitMoveAreaModel
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.clue.router.ClueRouterParams
import car.wuba.saas.router.Router

class CSDSearchRemovableItemHolder(val context: Context, parent: ViewGroup)
    : CSDViewHolder<CarSourceItemModel>(LayoutInflater.from(context).inflate(R.layout.clue_car_search_removable_item, parent, false)) {

    override fun onCreated(data: CarSourceItemModel?, position: Int) {
        super.onCreated(data, position)
        data?.let {
            it.areaBody?.let { areaBody ->
                val model = areaBody.toJavaObject(LimitMoveAreaModel::class.java)
                if (model != null) {
                    // The listener captures this bind's model, so a tap routes the clickUrl of the
                    // last item that converted.
                    itemView.setOnClickListener { itemView ->
                        AnalyticsAgent.getInstance().onEvent(context, AnalyticsEvent.CSDAnalyticsEvent.movableSearch)
                        Router.get().route(ClueRouterParams.MAINSERVICE_URL, "jumpWithImplicit", model.clickUrl)
                    }
                    itemView.findViewById<TextView>(R.id.tv_search_removable_result)!!.text = model.limitResult
                }
            }
        }
    }
}
