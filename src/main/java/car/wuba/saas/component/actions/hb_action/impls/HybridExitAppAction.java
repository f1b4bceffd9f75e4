/*
 * Serves "/exitApp" by passing the raw query unchanged to a new ExitApplicationEvent; nothing is
 * sent back to the page.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.ExitApplicationEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

@Action(key = "/exitApp")
public class HybridExitAppAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        ExitApplicationEvent exitEvent = new ExitApplicationEvent();
        exitEvent.doEvent(context, bean.getQuery());
    }
}
