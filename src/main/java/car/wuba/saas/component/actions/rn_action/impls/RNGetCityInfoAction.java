/*
 * Runs a CityInfoEvent on the query under the key "CSTNativeFunctionCity" and forwards the string
 * the event reports to React Native, tagged with the request's protocol. The reply is sent from
 * the listener, so it goes out only when the event calls onResult.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.CityInfoEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.response.RNResponse;
import car.wuba.saas.rn.rn_action.RNAction;

@Action(key = "CSTNativeFunctionCity")
public class RNGetCityInfoAction extends RNAction {

    @Override
    public void onAction(Context context, final PageJumpBean bean) {

        try {
            CityInfoEvent userInfoEvent = new CityInfoEvent();
            userInfoEvent.setCallbackListener(new CallbackListener() {
                @Override
                public void onResult(String result) {
                    RNResponse hybridResponse = new RNResponse(bean.getProtocol(), result);
                    send(context, hybridResponse);
                }
            });
            userInfoEvent.doEvent(context, bean.getQuery());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
