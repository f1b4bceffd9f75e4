/*
 * Handles the "cancel" key: dismisses the dialog, then reports the click back to the caller named
 * by callback through the inherited send.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;
import car.wuba.saas.component.response.HBCptResponse;
import car.wuba.saas.middleware.model.HBResponse;

import com.dortefen.android.library.common.json.JsonParser;

public class CptCancelAction extends HBCptAction {
    @Override
    public String key() {
        return "cancel";
    }

    @Override
    public void doAction(DialogFragment dialog, String callback, String alertType, String data) {
        dialog.dismissAllowingStateLoss();

        // The payload carries the callback name, the alert type, click "cancel" and a result with
        // code 0 and the unchanged data string. JsonParser serializes it, and it is wrapped in an
        // HBResponse addressed to the same callback.
        HBCptResponse cptResponse = new HBCptResponse();
        cptResponse.setCallback(callback);
        cptResponse.setAlertType(alertType);
        cptResponse.setClick(key());
        HBCptResponse.HybridResult result = new HBCptResponse.HybridResult();
        result.setCode(0);
        result.setData(data);
        cptResponse.setResult(result);

        HBResponse response = new HBResponse(callback, JsonParser.parseToJson(cptResponse));
        send(dialog.getContext(), response);
    }
}
