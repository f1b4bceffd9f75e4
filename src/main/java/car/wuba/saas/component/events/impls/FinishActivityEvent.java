/*
 * Finishes the Activity it runs in and can set a result first. The parameter is parsed as a
 * ResultActivityModel; if parsing yields null, the Activity just finishes. Otherwise the model's
 * result code is set, with its data map packed into a Bundle under the "data" extra, before the
 * Activity finishes.
 */
package car.wuba.saas.component.events.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.component.events.model.ResultActivityModel;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.Map;
import java.util.Set;

public class FinishActivityEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String param) {
        // A context that is not an Activity has nothing to finish, so the call returns without
        // effect.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity mactiviy = (Activity) context;
        ResultActivityModel model = JsonParser.parseToObj(param, ResultActivityModel.class);
        if (model == null) {
            mactiviy.finish();
        } else {
            int resultCode = model.getResultCode();
            Bundle bundle = map2Bundle(model.getData());
            Intent result = new Intent();
            result.putExtra("data", bundle);
            mactiviy.setResult(resultCode, result);
            mactiviy.finish();
        }
    }

    /**
     * Copies each entry as a string extra; the map must be non-null.
     */
    private Bundle map2Bundle(Map<String, String> params) {
        Bundle bundle = new Bundle();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            bundle.putString(key, params.get(key));
        }
        return bundle;
    }
}
