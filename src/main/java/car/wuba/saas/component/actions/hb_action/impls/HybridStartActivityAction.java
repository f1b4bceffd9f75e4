/*
 * Forwards a web page's raw query to ImplicitStartActivityEvent under the "/startActivity" key,
 * leaving parsing and launching to that event and sending no reply.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.ImplicitStartActivityEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

@Action(key = "/startActivity")
public class HybridStartActivityAction extends HBAction {

  @Override
  public void onAction(Context context, PageJumpBean bean) {
    ImplicitStartActivityEvent event = new ImplicitStartActivityEvent();
    event.doEvent(context, bean.getQuery());
  }
}
