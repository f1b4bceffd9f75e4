/*
 * Forwards the "data" field of a web page's JSON query to MultiAnalyticsEvent; no reply is ever
 * sent to the page.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.MultiAnalyticsEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import org.json.JSONObject;

@Action(key = "/multiAnalytics")
public class HybridMultiAnalyticsAction extends HBAction {

  @Override
  public void onAction(Context context, PageJumpBean bean) {
    try {
      JSONObject obj = new JSONObject(bean.getQuery());
      // A query without "data" is dropped silently; malformed JSON throws, is caught below, and
      // also ends the call.
      if (!obj.has("data")) {
        return;
      }

      String data = obj.getString("data");
      MultiAnalyticsEvent event = new MultiAnalyticsEvent();
      event.doEvent(context, data);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
