/*
 * Serves the /hybridMD5 call in the same way as the /CSTNativeFunctionGetSign action, but through
 * GetSignNewEvent. The query's callback name is captured, the query goes to the event, and the
 * event's result string is returned to that callback as an HBResponse.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.GetSignNewEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;

@Action(key = "/hybridMD5")
public class HbGetSignNewAction extends HBAction {
    @Override
    public void onAction(final Context cxt, PageJumpBean pageJumpBean) {

        try {
            String query = pageJumpBean.getQuery();
            final String callBackName = JSON.parseObject(query).getString("callback");
            GetSignNewEvent mGetsignNewEvent = new GetSignNewEvent();
            // The listener can fire after onAction returns. Until then it keeps cxt and this
            // action strongly reachable.
            mGetsignNewEvent.setCallbackListener(new CallbackListener() {
                @Override
                public void onResult(String result) {

                    HBResponse hbResponse = new HBResponse(callBackName, result);

                    send(cxt, hbResponse);
                }
            });
            mGetsignNewEvent.doEvent(cxt, pageJumpBean.getQuery());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
