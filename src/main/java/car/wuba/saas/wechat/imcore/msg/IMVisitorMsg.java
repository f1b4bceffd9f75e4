/*
 * Wraps visitor data for the IM list. decode maps the JSON text stored under "msg" onto a
 * VisitorMessageBean, and encode writes the bean back under the same key. getPlainText builds the
 * preview from that bean. For visitor type 2 it uses a fixed text. For other types it formats the
 * app's visitor string resource with the user name and the vehicle title. When nothing was decoded
 * it uses a default text.
 */
package car.wuba.saas.wechat.imcore.msg;

import android.text.TextUtils;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.model.VisitorMessageBean;

import com.common.gmacs.msg.IMMessage;
import com.dortefen.android.library.common.json.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访客数据消息体
 */
public class IMVisitorMsg extends IMMessage {

    public VisitorMessageBean mVisitorData;

    public IMVisitorMsg() {
        super("ershouche_cheshangtong_yxfk");
    }

    @Override
    public void decode(JSONObject msgJsonObj) {
        try {
            // getString throws when "msg" is missing. The exception is caught, so on a fresh
            // message mVisitorData stays null, which getPlainText handles.
            mVisitorData = JsonParser.parseToObj(msgJsonObj.getString("msg"), VisitorMessageBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public String getPlainText() {
        String visitorContent = BaseApp.getInstance().getString(R.string.im_visitor_plain_text);
        if (mVisitorData != null) {
            String username = mVisitorData.getUserName();
            String title = mVisitorData.getVehicleTitle();
            if (mVisitorData.getVisitorType() == 2) {
                visitorContent = "新增访客足迹";
            } else {
                // Empty or null values are swapped for empty strings, so neither placeholder is
                // filled with null.
                visitorContent = String.format(visitorContent,
                        TextUtils.isEmpty(username) ? "" : username,
                        TextUtils.isEmpty(title) ? "" : title);
            }

        } else {
            visitorContent = "有新到访客";
        }
        return visitorContent;
    }

    @Override
    public void encode(JSONObject msgData) {
        try {
            msgData.put("msg", JsonParser.parseToJson(mVisitorData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void encodeForSending(JSONObject msgData) {
        encode(msgData);
    }
}
