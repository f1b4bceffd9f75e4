/*
 * Handles a tap on the chat button of the car source detail screen. It first records a click
 * event, then routes a JSON payload to the wechatProvider route to open a chat for userId about
 * the activity's listing.
 */
package car.wuba.saas.clue.activity

import android.view.View
import android.widget.TextView
import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.router.Router
import com.alibaba.fastjson.JSONObject

internal class CarSourceDetailChangeWChatClickListener(private val textView: TextView, private val activity: CarSourceDetailActivity, private val flag: Boolean, private val userId: String) : View.OnClickListener {
    override fun onClick(view: View) {
        AnalyticsAgent.getInstance().onEvent(textView.context, AnalyticsEvent.CSDAnalyticsEvent.wchatClick)
        val router = Router.get()
        val jsonObject = JSONObject()
        jsonObject["userId"] = userId
        // infoId is read from the activity on each tap, so it matches the listing shown when the
        // button is pressed.
        jsonObject["infoId"] = activity.infoId
        router.route(
            "CarRouter://wechatProvider/wechatForMain",
            "startWChatFromShouche",
            jsonObject.toJSONString()
        )
    }
}
