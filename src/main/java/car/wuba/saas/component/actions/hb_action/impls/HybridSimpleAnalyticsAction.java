/*
 * Sends a web page's raw query to SimpleAnalyticsEvent under the "/analytics" key; nothing is
 * parsed here and no response goes back to the page.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.SimpleAnalyticsEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

@Action(key = "/analytics")
public class HybridSimpleAnalyticsAction extends HBAction {

  @Override
  public void onAction(Context context, PageJumpBean bean) {
    SimpleAnalyticsEvent event = new SimpleAnalyticsEvent();
    event.doEvent(context, bean.getQuery());
  }
}
