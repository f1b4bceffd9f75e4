/*
 * Serves the "/CSTShowDialog" hybrid request by running a ShowDialogEvent on the raw query and
 * relaying the event's result to the page. onAction reads the "callback" name from the query JSON
 * and wraps it, with the context and this action, in a DialogListener. It attaches the listener
 * before starting the event. When the event reports a result, the listener pairs the callback name
 * with the result string in an HBResponse and sends it through the action.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.ShowDialogEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;

/**
 * 自定义提示弹框
 */
@Action(key = "/CSTShowDialog")
public class HbShowDialogAction extends HBAction {
    @Override
    public void onAction(Context context, PageJumpBean bean) {
        ShowDialogEvent dialogEvent = new ShowDialogEvent();
        JSONObject jsonObject = JSON.parseObject(bean.getQuery());
        // A query that parses to null leaves the callback null instead of failing here.
        String callback = jsonObject == null ? null : jsonObject.getString("callback");

        dialogEvent.setCallbackListener(new DialogListener(context, this, callback));
        dialogEvent.doEvent(context, bean.getQuery());
    }

    private static class DialogListener implements CallbackListener {

        private String callback;
        WeakReference<Context> mContext;
        WeakReference<HBAction> mAction;

        public DialogListener(Context mContext, HBAction action, String callback) {
            this.callback = callback;
            this.mContext = new WeakReference<>(mContext);
            this.mAction = new WeakReference<>(action);
        }

        @Override
        public void onResult(String data) {
            HBResponse response = new HBResponse(callback, data);
            mAction.get().send(mContext.get(), response);
        }
    }
}
