/*
 * Passes a web page's raw query string unchanged to OpenChromeEvent under the "/openChrome" key,
 * without parsing it and without sending any reply.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.OpenChromeEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

@Action(key = "/openChrome")
public class HybridOpenchromeAction extends HBAction {

  @Override
  public void onAction(Context context, PageJumpBean bean) {
    OpenChromeEvent event = new OpenChromeEvent();
    event.doEvent(context, bean.getQuery());
  }
}
