/*
 * Serves "/call" by passing the raw query unchanged to a new CallEvent, which does the work; no
 * reply is sent to the page.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.CallEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

@Action(key = "/call")
public class HybridCallAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        CallEvent callEvent = new CallEvent();
        callEvent.doEvent(context, bean.getQuery());
    }
}
