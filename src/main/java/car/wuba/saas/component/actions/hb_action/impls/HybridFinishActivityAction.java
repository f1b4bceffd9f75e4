/*
 * Serves "/finishActivity" by handing the raw query unchanged to a new FinishActivityEvent, which
 * does the work; no reply is sent to the page.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.FinishActivityEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

@Action(key = "/finishActivity")
public class HybridFinishActivityAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        FinishActivityEvent finishActivityEvent = new FinishActivityEvent();
        finishActivityEvent.doEvent(context, bean.getQuery());
    }
}
