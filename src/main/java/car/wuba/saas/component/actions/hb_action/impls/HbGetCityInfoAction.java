/*
 * Answers a hybrid page's city-info request. The callback name comes from the JSON query, and a
 * CityInfoEvent receives the whole query. The event's result string is sent back through a
 * listener. The listener holds the context and this action only through WeakReferences, so it adds
 * no strong reference to either while the event is pending.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.CityInfoEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;

import java.lang.ref.WeakReference;

@Action(key = "/CSTNativeFunctionCity")
public class HbGetCityInfoAction extends HBAction {
    @Override
    public void onAction(Context cxt, PageJumpBean pageJumpBean) {
        try {

            String query = pageJumpBean.getQuery();


            String callBackName = JSON.parseObject(query).getString("callback");

            CityInfoEvent userInfoEvent = new CityInfoEvent();
            userInfoEvent.setCallbackListener(new CityCallbackListener(cxt,this,callBackName));
            userInfoEvent.doEvent(cxt, pageJumpBean.getQuery());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Being a static nested class, it has no implicit reference to the outer action. The action is
     * passed in explicitly and kept weakly.
     */
    private static class CityCallbackListener implements CallbackListener {
        WeakReference<Context> mContext;
        WeakReference<HBAction> mAction;
        private String callback;

        public CityCallbackListener(Context cxt, HBAction action, String callBackName) {
            mContext = new WeakReference<>(cxt);
            mAction = new WeakReference<>(action);
            callback = callBackName;
        }

        @Override
        public void onResult(String result) {
            HBResponse hbResponse = new HBResponse(callback, result);

            // Both referents are resolved only when the result arrives, which can be after doEvent
            // has returned.
            mAction.get().send(mContext.get(), hbResponse);
        }
    }
}
