/*
 * Binds a subscribe row in the car list. When the model is a CarListSubscribeBean, its button logs
 * an analytics event and routes to /Home/Home with tab 2.
 */
package com.solrino.base.adapter.carlist.viewholder

import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.analytics.MobclickAgent
import com.solrino.base.R
import com.solrino.base.bean.carlist.CarListSubscribeBean

/**
 * <b>Description</b> 订阅条目，点击后跳转到首页对应的 tab<br>
 */
class CarListSubscribeViewHolder(itemView: View) : CarListBaseViewHolder(itemView) {
    override fun updateData(model: Any?) {
        // Any other model, null included, returns early, so the button keeps whatever listener an
        // earlier bind left on it.
        if (model !is CarListSubscribeBean) {
             return 
        }
        itemView.findViewById<TextView>(R.id.id_pick_car_list_subscribe_item_btn)!!
            .setOnClickListener {
                MobclickAgent.onEvent(itemView.context, "PickCar_Middle_Item")
                ARouter.getInstance().build("/Home/Home")
                    .withInt("tab", 2).navigation()
            }
    }

}
