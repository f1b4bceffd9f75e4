package car.wuba.saas.wechat.subscribe;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.network.http.callback.BaseCallBack;

import java.lang.ref.WeakReference;

import car.wuba.saas.wechat.view.activity.WChatActivity;
import okhttp3.Response;

/**
 * The answer of the mainland-phone-number switch (ConfigUrl.IM_PHONE_NUMBER_SWITCH): while it is
 * on ("respData" 1 or true, respCode 0), the chat page's "more" panel also offers sending the
 * dealer's card. Holds the page weakly.
 */
public class PhoneSwitchCallBack extends BaseCallBack<Boolean> {

    private final WeakReference<WChatActivity> activityRef;

    public PhoneSwitchCallBack(WChatActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public Boolean parseNetworkResponse(Response response) throws Exception {
        JSONObject json = JSONObject.parseObject(response.body().string());
        if (json == null || json.getIntValue("respCode") != 0) {
            return false;
        }
        String data = json.getString("respData");
        return "1".equals(data) || "true".equalsIgnoreCase(data);
    }

    @Override
    public void onError(int code, Exception e) {
    }

    @Override
    public void onResponse(Boolean open) {
        WChatActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || open == null) {
            return;
        }
        activity.updateSendMoreItems(open);
    }
}
