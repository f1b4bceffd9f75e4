/*
 * Runs a DeviceAppInfoEvent on the query under the key "CSTNativeFunctionDeviceAppInfo" and sends
 * the result string to React Native under the request's protocol. The reply leaves from the
 * listener, so nothing is sent until the event calls onResult.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;
import android.util.Log;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.DeviceAppInfoEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.response.RNResponse;
import car.wuba.saas.rn.rn_action.RNAction;

@Action(key = "CSTNativeFunctionDeviceAppInfo")
public class RNGetDeviceAppInfoAction extends RNAction {

    @Override
    public void onAction(final Context context, final PageJumpBean bean) {

        try {

            DeviceAppInfoEvent event = new DeviceAppInfoEvent();
            event.setCallbackListener(new CallbackListener() {
                @Override
                public void onResult(String result) {
                    RNResponse hybridResponse = new RNResponse(bean.getProtocol(), result);
                    // Each result is logged before it is sent, so the full device and app info
                    // shows in the debug log.
                    Log.d("GetDeviceAppInfo","deviceAppInfo: " + result);
                    send(context, hybridResponse);
                }
            });
            event.doEvent(context, bean.getQuery());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
