/*
 * Serves "/userInfo" by running a UserInfoEvent on the raw query and passing its result back to
 * the page. The callback name is taken from the jump bean's callback field, not parsed from the
 * query. The listener is attached before doEvent runs. Its onResult wraps that name and the result
 * string in an HBResponse and sends it through the weakly held action and context.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.UserInfoEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import java.lang.ref.WeakReference;

/**
 * 获取用户信息
 */
@Action(key = "/userInfo")
public class HybridLoadUserInfoAction extends HBAction {
    @Override
    public void onAction(Context context, PageJumpBean bean) {
        UserInfoEvent event = new UserInfoEvent();
        event.setCallbackListener(new HybridLoadUserInfoListener(context, this, bean.getCallback()));
        event.doEvent(context, bean.getQuery());
    }

    private static class HybridLoadUserInfoListener implements CallbackListener {

        private String callback;
        WeakReference<Context> mContext;
        WeakReference<HBAction> mAction;

        public HybridLoadUserInfoListener(Context mContext, HBAction action, String callback) {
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
