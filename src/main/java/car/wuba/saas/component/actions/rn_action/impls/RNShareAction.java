/*
 * Under the key "CSTNativeFunctionShare", starts a share from the query and replies with the
 * outcome. One response object is reused by all callbacks. Cancel and fail append "onCancel" or
 * "onFail" to the text the share SDK passes, and success sends "onSuccess". Start and exception
 * send nothing.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.ShareEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.response.RNResponse;
import car.wuba.saas.rn.rn_action.RNAction;

import cn.sharesdk.framework.Platform;

@Action(key = "CSTNativeFunctionShare")
public class RNShareAction extends RNAction {

    @Override
    public void onAction(final Context context, final PageJumpBean bean) {
        ShareEvent event = new ShareEvent();
        event.doEvent(context,bean.getQuery());
        final RNResponse response = new RNResponse(bean.getProtocol(), "");
        event.setOnShareCallback(new ShareEvent.HybridShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCancel(Platform platform, String message) {
                // No separator is added: a message "user" gives data "useronCancel".
                response.setData(message + "onCancel");
                send(context, response);
            }

            @Override
            public void onSuccess(Platform platform) {
                response.setData("onSuccess");
                send(context, response);
            }

            @Override
            public void onException() {

            }

            @Override
            public void onFail(Platform platform, String desc) {
                // Same pattern as cancel: a description "timeout" gives "timeoutonFail".
                response.setData(desc + "onFail");
                send(context, response);
            }
        });
    }
}
