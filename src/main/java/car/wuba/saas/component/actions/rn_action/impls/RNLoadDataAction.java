/*
 * Under the key "loadData", runs a LoadDataEvent on the query and answers through a named inner
 * listener rather than an anonymous one. The listener keeps the protocol string and only a weak
 * reference to the context, so a pending event does not keep the context alive.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.LoadDataEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.response.RNResponse;
import car.wuba.saas.rn.rn_action.RNAction;

import java.lang.ref.WeakReference;

@Action(key = "loadData")
public class RNLoadDataAction extends RNAction {
    @Override
    public void onAction(Context context, PageJumpBean bean) {
        LoadDataEvent event = new LoadDataEvent();
        HybridLoadDataListener listener = new HybridLoadDataListener(context, bean.getProtocol());
        event.setCallbackListener(listener);
        event.doEvent(context, bean.getQuery());
    }

    /**
     * Inner, not static, so it can call the enclosing action's send when the result arrives.
     */
    private class HybridLoadDataListener implements CallbackListener {
        WeakReference<Context> mContext;
        private String protocol;

        public HybridLoadDataListener(Context context, String protocol) {
            this.protocol = protocol;
            mContext = new WeakReference<Context>(context);
        }

        @Override
        public void onResult(String result) {
            RNResponse response = new RNResponse(this.protocol, result);
            // If the context has been collected by now, get() yields null and send is handed a
            // null context.
            send(mContext.get(), response);
        }
    }
}
