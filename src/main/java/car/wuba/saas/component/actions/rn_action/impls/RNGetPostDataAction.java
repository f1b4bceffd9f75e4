/*
 * Under the key "CSTDataHandle", runs a GetPostDataEvent on the query and relays the event's
 * result string to React Native under the request's protocol, from inside the listener.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.GetPostDataEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.response.RNResponse;
import car.wuba.saas.rn.rn_action.RNAction;

@Action(key = "CSTDataHandle")
public class RNGetPostDataAction extends RNAction {
    @Override
    public void onAction(final Context context, final PageJumpBean bean) {
        String query = bean.getQuery();
        // A null query runs no event and sends no reply. An empty string is not caught here and
        // still reaches the event.
        if(query != null) {
            GetPostDataEvent event = new GetPostDataEvent();
            event.setCallbackListener(new CallbackListener() {
                @Override
                public void onResult(String result) {
                    RNResponse hybridResponse = new RNResponse(bean.getProtocol(),result);
                    send(context,hybridResponse);
                }
            });
            event.doEvent(context,query);
        }
    }

}
