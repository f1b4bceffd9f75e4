/*
 * Handles taps on the button that leads to a listing's third-party platform page. It always
 * records a click event first. With an empty thirdUrl it shows a short toast; otherwise it routes
 * the URL to the main service's jumpWithImplicit handler.
 */
package car.wuba.saas.clue.activity

import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.clue.router.ClueRouterParams
import car.wuba.saas.router.Router
import car.wuba.saas.tools.StringUtils

internal class CarSourceDetailJumpThirdPlatformClickListener(private val textView: TextView, private val flag: Boolean, private val thirdUrl: String?) : View.OnClickListener {
    override fun onClick(view: View) {
        AnalyticsAgent.getInstance().onEvent(textView.context, AnalyticsEvent.CSDAnalyticsEvent.callClick)
        if (StringUtils.isEmpty(thirdUrl)) {
            val toast = Toast.makeText(textView.context, "该车源已下架", Toast.LENGTH_SHORT)
            // CENTER_VERTICAL with zero offsets places the toast in the middle of the screen
            // instead of its default position.
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
            toast.show()
        } else {
            Router.get().route(ClueRouterParams.MAINSERVICE_URL, "jumpWithImplicit", thirdUrl)
        }
    }
}
