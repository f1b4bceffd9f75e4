/*
 * Handles the "pay58recharge" key: dismisses the dialog and starts SDKRechargeEvent with the data,
 * after attaching a HybridRechargeCallback that reports the outcome to the caller named by
 * callback.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;
import car.wuba.saas.component.events.impls.SDKRechargeEvent;
import car.wuba.saas.component.response.HBCptResponse;
import car.wuba.saas.middleware.model.HBResponse;

import com.obnotra.pay.OnPayCallback;
import com.telnetor.sdk.base.common.PayResult;
import com.dortefen.android.library.common.json.JsonParser;

import java.lang.ref.WeakReference;

public class CptSDKRechargeAction extends HBCptAction {
    @Override
    public String key() {
        return "pay58recharge";
    }

    @Override
    public void doAction(DialogFragment dialog, String callback, String alertType, String data) {
        dialog.dismissAllowingStateLoss();

        SDKRechargeEvent sdkRechargeEvent = new SDKRechargeEvent();
        // Registered before doEvent. The callback keeps callback, alertType and data so that the
        // later reply matches this request.
        sdkRechargeEvent.setOnPayCallback(new HybridRechargeCallback(dialog.getContext(), callback, alertType, data));
        sdkRechargeEvent.doEvent(dialog.getContext(), data);
    }

    private class HybridRechargeCallback extends OnPayCallback {
        /**
         * Weak reference, so that a recharge still in progress does not hold on to the dialog's
         * context.
         */
        WeakReference<Context> mContext;
        private String callback;
        private String alertType;
        private String data;

        public HybridRechargeCallback(Context context, String callback, String alertType, String data) {
            this.mContext = new WeakReference<>(context);
            this.callback = callback;
            this.alertType = alertType;
            this.data = data;
        }

        /**
         * Success maps to result code 0 and failure to -1; the PayResult itself is never read.
         */
        @Override
        protected void paySuccessCallback(PayResult result) {
            this.sendResponse(0);
        }

        @Override
        protected void payFailCallback(PayResult result) {
            this.sendResponse(-1);
        }

        /**
         * Unlike the pay handler, this echoes the whole original data string as the result data
         * with no JSON parsing, so there is no try/catch. The click value is the outer key,
         * "pay58recharge", and the JSON goes out through the outer action's send.
         */
        private void sendResponse(int code) {
            HBCptResponse cptResponse = new HBCptResponse();
            cptResponse.setCallback(callback);
            cptResponse.setAlertType(alertType);
            cptResponse.setClick(key());
            HBCptResponse.HybridResult result = new HBCptResponse.HybridResult();
            result.setCode(code);
            result.setData(data);
            cptResponse.setResult(result);

            HBResponse hbResponse = new HBResponse();
            hbResponse.setCallback(callback);
            hbResponse.setData(JsonParser.parseToJson(cptResponse));
            CptSDKRechargeAction.this.send(mContext.get(), hbResponse);
        }
    }
}
