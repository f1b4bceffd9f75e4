/*
 * Returns device and app information to a hybrid page. onAction reads the callback name from the
 * query, hands the query to a DeviceAppInfoEvent and registers a listener. That listener wraps the
 * event's result string in an HBResponse for the callback. A query that does not parse to a JSON
 * object throws at the callback lookup, and the exception is only printed, so no event runs.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.DeviceAppInfoEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;

import java.lang.ref.WeakReference;

@Action(key = "/CSTNativeFunctionDeviceAppInfo")
public class HbGetDeviceAppInfoAction extends HBAction {
    @Override
    public void onAction(Context cxt, PageJumpBean pageJumpBean) {
        try {

            String query = pageJumpBean.getQuery();


            String callBackName = JSON.parseObject(query).getString("callback");

            DeviceAppInfoEvent userInfoEvent = new DeviceAppInfoEvent();
            userInfoEvent.setCallbackListener(new DeviceAppCallbackListener(cxt,this,callBackName));
            userInfoEvent.doEvent(cxt, pageJumpBean.getQuery());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the context and the action behind WeakReferences. Being static, it holds no hidden
     * outer reference, so only these two fields link it back to the page.
     */
    private static class DeviceAppCallbackListener implements CallbackListener {
        WeakReference<Context> mContext;
        WeakReference<HBAction> mAction;
        private String callback;

        public DeviceAppCallbackListener(Context cxt, HBAction action, String callBackName) {
            mContext = new WeakReference<>(cxt);
            mAction = new WeakReference<>(action);
            callback = callBackName;
        }

        @Override
        public void onResult(String result) {
            HBResponse hbResponse = new HBResponse(callback, result);

            mAction.get().send(mContext.get(), hbResponse);
        }
    }
}
