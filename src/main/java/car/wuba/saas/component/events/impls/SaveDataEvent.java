package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.tools.SharedPreferencesUtil;

import org.json.JSONObject;

/**
 * The page's "/saveData": {"key": …, "value": …} is kept on the device under the key, for
 * "/loadData" to read back; data without a key is not kept.
 */
public class SaveDataEvent extends BasicEvent {

    public interface OnSaveListener {
        void onSave();

        void onSaveFail();
    }

    private OnSaveListener onSaveListener;

    public void setOnSaveListener(OnSaveListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    @Override
    public void doEvent(Context context, String param) {
        try {
            JSONObject json = new JSONObject(param);
            String key = json.getString("key");
            SharedPreferencesUtil.getInstance(context).setString(key, json.optString("value"));
            if (onSaveListener != null) {
                onSaveListener.onSave();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (onSaveListener != null) {
                onSaveListener.onSaveFail();
            }
        }
    }
}
