/*
 * Handles the "goPaySDK" key by dismissing the dialog and starting SDKPayEvent with the data
 * string, with a HybridPayCallback registered first. When the payment outcome arrives, that
 * callback reports it to the caller named by callback: code 0 on success, -1 on failure.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;
import car.wuba.saas.component.events.impls.SDKPayEvent;
import car.wuba.saas.component.response.HBCptResponse;
import car.wuba.saas.middleware.model.HBResponse;

import com.obnotra.pay.OnPayCallback;
import com.telnetor.sdk.base.common.PayResult;
import com.dortefen.android.library.common.json.JsonParser;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CptSDKPayAction extends HBCptAction {
    @Override
    public String key() {
        return "goPaySDK";
    }

    @Override
    public void doAction(DialogFragment dialog, String callback, String alertType, String data) {
        dialog.dismissAllowingStateLoss();

        SDKPayEvent sdkPayEvent = new SDKPayEvent();
        // The callback is set before doEvent starts the payment. It captures the request values so
        // that the later reply matches this request.
        sdkPayEvent.setOnPayCallback(new HybridPayCallback(dialog.getContext(), callback, alertType, data));
        sdkPayEvent.doEvent(dialog.getContext(), data);
    }

    private class HybridPayCallback extends OnPayCallback {
        /**
         * Held weakly so that a pending payment does not keep the dialog's context alive; get()
         * returns null once the context has been collected.
         */
        WeakReference<Context> mContext;
        private String callback;
        private String alertType;
        private String data;

        public HybridPayCallback(Context context, String callback, String alertType, String data) {
            this.mContext = new WeakReference<>(context);
            this.callback = callback;
            this.alertType = alertType;
            this.data = data;
        }

        @Override
        protected void paySuccessCallback(PayResult result) {
            this.sendResponse(0);
        }

        @Override
        protected void payFailCallback(PayResult result) {
            this.sendResponse(-1);
        }

        /**
         * Builds the reply with click "goPaySDK", the outer key(), and the given code. Only the
         * payOrderData field of the original data JSON is copied into the result, and if that
         * field is absent the result data stays unset. If data is not valid JSON, the exception is
         * caught and printed and no response is sent.
         */
        private void sendResponse(int code) {
            try {
                HBCptResponse cptResponse = new HBCptResponse();
                cptResponse.setCallback(callback);
                cptResponse.setAlertType(alertType);
                cptResponse.setClick(key());
                HBCptResponse.HybridResult result = new HBCptResponse.HybridResult();
                result.setCode(code);
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("payOrderData")) {
                    result.setData(jsonObject.getString("payOrderData"));
                }
                cptResponse.setResult(result);

                HBResponse hbResponse = new HBResponse();
                hbResponse.setCallback(callback);
                hbResponse.setData(JsonParser.parseToJson(cptResponse));
                CptSDKPayAction.this.send(mContext.get(), hbResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
