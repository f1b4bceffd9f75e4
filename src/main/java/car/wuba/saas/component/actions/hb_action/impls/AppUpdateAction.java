/*
 * Handles the /AppUpgrade hybrid action by passing the page's raw query string to a new
 * UpdateEvent. Any exception it throws is printed and swallowed, so the page never gets a reply
 * from this action.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.UpdateEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

@Action(key = "/AppUpgrade")
public class AppUpdateAction extends HBAction {
    @Override
    public void onAction(Context cxt, PageJumpBean pageJumpBean) {
        try {
            new UpdateEvent().doEvent(cxt, pageJumpBean.getQuery());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
