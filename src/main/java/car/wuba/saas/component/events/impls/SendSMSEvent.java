package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;

import air.com.wuba.cardealertong.common.utils.AndroidUtil;

import org.json.JSONObject;

/**
 * The page's "sendSMS": {"phone": …} opens the messaging app on that number; data that is not
 * JSON is taken as the number itself.
 */
public class SendSMSEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String param) {
        String phone = param;
        try {
            phone = new JSONObject(param).optString("phone");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AndroidUtil.sendSmsByLocalApp(phone, context);
    }
}
