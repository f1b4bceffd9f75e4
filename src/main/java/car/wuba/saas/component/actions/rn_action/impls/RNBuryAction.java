/*
 * Under the key "CSTNativeFunctionBury", passes the request's query string to a BuryEvent and
 * sends nothing back.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.BuryEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.rn_action.RNAction;

@Action(key = "CSTNativeFunctionBury")
public class RNBuryAction extends RNAction {
    public static final String ROUTER_SCHEMA = "CarRouter:";
    /**
     * Built from ROUTER_SCHEMA, so changing the schema also changes this full router address.
     */
    public static final String REACT_NATIVE_ROUTER = ROUTER_SCHEMA + "//reactNativeProvider/reactNativeForMain";
    public static final String OPEN_RN_ACTIVITY = "startRNActivity";
    public static final String OPEN_RN_ACTIVITY_FOR_RESULT = "startRNActivityForResult";

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        String query = bean.getQuery();
        // A null query creates no event at all.
        if(query != null) {
            new BuryEvent().doEvent(context,query);
        }
    }
}
