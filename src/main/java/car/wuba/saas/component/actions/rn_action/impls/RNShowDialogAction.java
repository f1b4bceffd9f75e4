/*
 * Under the key "CSTShowDialog", passes the query to a ShowDialogEvent and sends back whatever
 * result string the event reports, under the request's protocol. The reply goes out from the
 * listener, so nothing is sent until the event calls onResult, and no exception is caught here.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.ShowDialogEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.response.RNResponse;
import car.wuba.saas.rn.rn_action.RNAction;

@Action(key = "CSTShowDialog")
public class RNShowDialogAction extends RNAction {
    @Override
    public void onAction(final Context context,final PageJumpBean bean) {
        ShowDialogEvent event = new ShowDialogEvent();
        event.setCallbackListener(new CallbackListener() {
            @Override
            public void onResult(String result) {
                RNResponse response = new RNResponse(bean.getProtocol(), result);
                send(context,response);
            }
        });
        event.doEvent(context,bean.getQuery());
    }
}
