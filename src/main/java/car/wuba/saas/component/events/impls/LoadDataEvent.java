package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.tools.SharedPreferencesUtil;

import org.json.JSONObject;

/**
 * The page's "/loadData": {"key": …} answers what "/saveData" kept under the key, "" when nothing
 * is kept or the data names no key.
 */
public class LoadDataEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String param) {
        String value = "";
        try {
            value = SharedPreferencesUtil.getInstance(context).getString(new JSONObject(param).getString("key"), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getCallbackListener() != null) {
            getCallbackListener().onResult(value);
        }
    }
}
