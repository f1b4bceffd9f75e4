/*
 * Fetches a signature for a hybrid page. GetSignEvent receives the full query, and whatever string
 * it passes to the listener is sent unchanged to the callback named in the query. Exceptions
 * thrown before doEvent returns are printed, and the page gets no reply.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.GetSignEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;

@Action(key = "/CSTNativeFunctionGetSign")
public class HbGetSignAction extends HBAction {
    @Override
    public void onAction(final Context cxt, PageJumpBean pageJumpBean) {

        try {
            String query = pageJumpBean.getQuery();
            // Declared final so the anonymous listener can capture it. The listener also uses the
            // outer action's send.
            final String callBackName = JSON.parseObject(query).getString("callback");
            GetSignEvent getSignEvent = new GetSignEvent();
            getSignEvent.setCallbackListener(new CallbackListener() {
                @Override
                public void onResult(String result) {

                    HBResponse hbResponse = new HBResponse(callBackName, result);

                    send(cxt, hbResponse);
                }
            });
            getSignEvent.doEvent(cxt, pageJumpBean.getQuery());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
