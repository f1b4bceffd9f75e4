/*
 * Passes a hybrid page's data-handling query to GetPostDataEvent and relays the event's result. A
 * reply is sent only when the original query has a callback key. The callback name used is the one
 * found in the result JSON, not the one in the query.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.GetPostDataEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

@Action(key = "/CSTHybridDataHandle")
public class HbGetPostDataAction extends HBAction {
    @Override
    public void onAction(final Context cxt, PageJumpBean pageJumpBean) {
        String query = pageJumpBean.getQuery();
        if(query != null){
            // Parsed once here and captured by the listener. There is no try block in this method,
            // so a parse exception propagates out of onAction.
            final JSONObject jb = JSON.parseObject(query);
            GetPostDataEvent getPostDataEvent = new GetPostDataEvent();
            getPostDataEvent.setCallbackListener(new CallbackListener() {
                @Override
                public void onResult(String result) {
                    if(jb.containsKey("callback")){
                        String callBackName = JSON.parseObject(result).getString("callback");
                        HBResponse hbResponse = new HBResponse(callBackName, result);
                        send(cxt,hbResponse);
                    }
                }
            });
            getPostDataEvent.doEvent(cxt,query);
        }

    }
}
