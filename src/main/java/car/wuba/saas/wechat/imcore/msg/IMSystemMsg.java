/*
 * Carries a system notice with a title, content, button text, target URI, image link, type and an
 * extension field. decode reads all seven keys with optString, which does not throw, so it needs
 * no exception handling. encode writes back six of them and leaves out type. Sending reuses
 * encode, and the preview is a fixed label.
 */
package car.wuba.saas.wechat.imcore.msg;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统通知类消息
 */
public class IMSystemMsg extends IMMessage {
    private final static String KEY_SYSTEM_TITLE = "system_title";//通知标题
    private final static String KEY_SYSTEM_CONTENT = "system_content";//通知内容
    private final static String KEY_SYSTEM_BUTTON = "system_button";//跳转按钮文字
    private final static String KEY_CLICK_URI = "system_uri";//点击跳转地址
    private final static String KEY_SYSTEM_IMAGE = "system_image"; //图片系统消息中的图片链接
    private final static String KEY_SYSTEM_EXT = "system_ext"; //扩展字段
    private final static String KEY_TYPE = "type"; //消息类型

    public String mSystemTitle;
    public String mSystemContent;
    public String mSystemButton;
    public String mClickURI;
    public String mSystemImg;
    public String type;
    public String mSystemExt;


    public IMSystemMsg() {
        super("ershouche_cheshangtong_system");
    }

    @Override
    public void decode(JSONObject msgJsonObj) {
        // After decode no field is null, because each missing key is read as an empty string.
        mSystemTitle = msgJsonObj.optString(KEY_SYSTEM_TITLE);
        mSystemContent = msgJsonObj.optString(KEY_SYSTEM_CONTENT);
        mSystemButton = msgJsonObj.optString(KEY_SYSTEM_BUTTON);
        mClickURI = msgJsonObj.optString(KEY_CLICK_URI);
        mSystemImg = msgJsonObj.optString(KEY_SYSTEM_IMAGE);
        type = msgJsonObj.optString(KEY_TYPE);
        mSystemExt = msgJsonObj.optString(KEY_SYSTEM_EXT);
    }

    @Override
    public void encode(JSONObject msgData) {
        try {
            // A null field makes put drop its key, so the payload carries only the notice parts
            // that are set.
            msgData.put(KEY_SYSTEM_TITLE, mSystemTitle);
            msgData.put(KEY_SYSTEM_CONTENT, mSystemContent);
            msgData.put(KEY_SYSTEM_BUTTON, mSystemButton);
            msgData.put(KEY_CLICK_URI, mClickURI);
            msgData.put(KEY_SYSTEM_IMAGE, mSystemImg);
            msgData.put(KEY_SYSTEM_EXT, mSystemExt);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void encodeForSending(JSONObject msgData) {
        encode(msgData);
    }

    @Override
    public String getPlainText() {
        return "[系统通知]";
    }

}
