/*
 * Returns the user information produced by UserInfoEvent to a hybrid page's callback. The callback
 * name is read from the JSON query, and the full query is passed to the event. The event's result
 * string is wrapped in an HBResponse and sent back.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.UserInfoEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;

@Action(key = "/CSTNativeFunctionUserInfo")
public class HbGetUserInfoAction extends HBAction {
    @Override
    public void onAction(final Context cxt, PageJumpBean pageJumpBean) {
        try {

            String query = pageJumpBean.getQuery();

            // A missing callback key gives a null name, and the listener still sends its reply
            // under that null name.
            final String callBackName = JSON.parseObject(query).getString("callback");
            UserInfoEvent userInfoEvent = new UserInfoEvent();
            userInfoEvent.setCallbackListener(new CallbackListener() {
                @Override
                public void onResult(String result) {

                    HBResponse hbResponse = new HBResponse(callBackName, result);

                    send(cxt, hbResponse);
                }
            });
            userInfoEvent.doEvent(cxt, pageJumpBean.getQuery());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
