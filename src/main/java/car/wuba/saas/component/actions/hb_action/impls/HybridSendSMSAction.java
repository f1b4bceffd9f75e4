/*
 * Hands a web page's raw query to SendSMSEvent under the "/sendSMS" key; the query is not parsed
 * here and the page receives no callback.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.SendSMSEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

@Action(key = "/sendSMS")
public class HybridSendSMSAction extends HBAction {

  @Override
  public void onAction(Context context, PageJumpBean bean) {
    SendSMSEvent event = new SendSMSEvent();
    event.doEvent(context, bean.getQuery());
  }
}
