/*
 * Serves "/loadData" by running a LoadDataEvent on the raw query and relaying its result to the
 * page. The callback name comes from the jump bean's own callback field rather than from the query
 * JSON. A HybridLoadDataListener is attached before the event starts. On a result, it builds an
 * HBResponse from that name and the data and sends it through the action.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.LoadDataEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import java.lang.ref.WeakReference;

/**
 * 加载页面数据
 */
@Action(key = "/loadData")
public class HybridLoadDataAction extends HBAction {
    @Override
    public void onAction(Context context, PageJumpBean bean) {
        LoadDataEvent loadDataEvent = new LoadDataEvent();
        loadDataEvent.setCallbackListener(new HybridLoadDataListener(context, this, bean.getCallback()));
        loadDataEvent.doEvent(context, bean.getQuery());
    }

    private static class HybridLoadDataListener implements CallbackListener {

        /**
         * Context and action are held through weak references, so the pending listener does not by
         * itself keep them reachable.
         */
        WeakReference<Context> mContext;
        private String callback;
        WeakReference<HBAction> mAction;

        public HybridLoadDataListener(Context mContext, HBAction action, String callback) {
            this.mContext = new WeakReference<>(mContext);
            this.mAction = new WeakReference<>(action);
            this.callback = callback;
        }

        @Override
        public void onResult(String data) {
            HBResponse response = new HBResponse(callback, data);
            mAction.get().send(mContext.get(), response);
        }
    }
}
