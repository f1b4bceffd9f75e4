/*
 * Binds each HomeFunctionItemBean to one cell of the layout passed as layoutId: Glide loads the
 * bean's image into iv_function, using the default banner drawable as both placeholder and error
 * image, and tv shows the title. A tap that ClickUtils does not treat as a fast repeat sends the
 * bean's events to AnalyticsAgent. For one specific title it also records a WMDA event, then hands
 * bean.clickUrl to RouterReceiverJumpHelper. The item list itself is kept by CommonAdapter as
 * datas.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.adapter

import air.com.wuba.cardealertong.AppManager
import air.com.wuba.cardealertong.R
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean
import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper
import air.com.wuba.cardealertong.car.android.utils.ClickUtils

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.com.analytics.analytics.agent.WMDAUtils

import com.apkfuns.logutils.LogUtils
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class HomeFunctionCellAdapter(context: Context, layoutId: Int, data: List<HomeFunctionItemBean>) :
    CommonAdapter<HomeFunctionItemBean>(context, layoutId, data) {

    override fun convert(holder: ViewHolder?, bean: HomeFunctionItemBean?, position: Int) {
        // A null holder or bean leaves the cell unbound, so a recycled view keeps whatever it
        // showed before.
        if (holder == null || bean == null) return
        Glide.with(mContext).load(bean.imageUrl)
            .placeholder(R.drawable.cst_common_default_banner)
            .error(R.drawable.cst_common_default_banner)
            .into(holder.convertView.findViewById<ImageView>(R.id.iv_function)!!)
        // The layout passed as layoutId must contain both iv_function and tv, because the non-null
        // assertions throw when findViewById finds nothing.
        val title = holder.convertView.findViewById<TextView>(R.id.tv)!!
        title.text = bean.title

        // Fast repeated taps are dropped by ClickUtils.isFastDoubleClick, so analytics and the
        // jump fire at most once per burst.
        holder.convertView.setOnClickListener{
            if (!ClickUtils.isFastDoubleClick()) {
                AnalyticsAgent.getInstance().onEvent(
                    mContext,
                    bean.events
                )
                //埋点：免费车源
                if ("免费车源" == bean.title) {
                    // This extra WMDA event is attributed to the activity AppManager reports as
                    // current, and it fires only when the title equals this exact string.
                    WMDAUtils.trackEvent(
                        AppManager.getAppManager().currentActivity(),
                        1,
                        "金刚位免费车源"
                    )
                    LogUtils.e("免费车源")
                }

                RouterReceiverJumpHelper.jumpWithJMPManager(bean.clickUrl)
            }
        }

    }

    override fun getItemCount(): Int {
        // A null datas list is reported as zero items instead of throwing.
        return datas?.size ?: 0
    }

}
