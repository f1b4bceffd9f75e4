/*
 * Under the key "CSTNativeFunctionCall", hands the request's query straight to a CallEvent, with
 * no null check and no reply sent.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.CallEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.rn_action.RNAction;

@Action(key = "CSTNativeFunctionCall")
public class RNCallAction extends RNAction {
    @Override
    public void onAction(Context context, PageJumpBean bean) {
        new CallEvent().doEvent(context,bean.getQuery());
    }
}
