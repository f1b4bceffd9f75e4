/*
 * Receives WeChat messages. decode unwraps three nested "msg" objects and maps the innermost one
 * onto a WXMessageBean, and getPlainText previews that bean's text. encode writes nothing, so
 * sending adds no fields.
 */
package car.wuba.saas.wechat.imcore.msg;

import car.wuba.saas.wechat.model.WXMessageBean;

import com.common.gmacs.msg.IMMessage;
import com.dortefen.android.library.common.json.JsonParser;

import org.json.JSONObject;

public class WXMessage extends IMMessage {

    public WXMessageBean mWXData;

    public WXMessage() {
        super("ershouche_cheshangtong_weixin");
    }

    @Override
    public void decode(JSONObject msgJsonObj) {
        try {
            // If any "msg" level is missing, the call throws and the exception is caught, leaving
            // mWXData null on a fresh message.
            mWXData = JsonParser.parseToObj(msgJsonObj.getJSONObject("msg").getJSONObject("msg").getJSONObject("msg").toString(), WXMessageBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPlainText() {
        if (null == mWXData) {
            return "收到一条微信消息";
        }
        return mWXData.getMessage().getMsg();
    }

    @Override
    public void encodeForSending(JSONObject msgData) {
        encode(msgData);
    }

    @Override
    public void encode(JSONObject msgData) {
    }
}
