/*
 * Runs a UserInfoEvent on the query under the key "CSTNativeFunctionUserInfo" and relays the
 * event's result string to React Native under the request's protocol. The reply is sent from the
 * listener, so it leaves only when the event calls onResult.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.UserInfoEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.response.RNResponse;
import car.wuba.saas.rn.rn_action.RNAction;

@Action(key = "CSTNativeFunctionUserInfo")
public class RNGetUserInfoAction extends RNAction {

    @Override
    public void onAction(final Context context, final PageJumpBean bean) {
        try {
            UserInfoEvent userInfoEvent = new UserInfoEvent();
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
