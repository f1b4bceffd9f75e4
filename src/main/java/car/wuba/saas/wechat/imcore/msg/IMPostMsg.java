/*
 * Carries a post link message with its text, cover image URL, post URL and an extra field. decode
 * reads the four string keys from the incoming JSON, and encode writes them back flat under the
 * same names. Sending reuses encode unchanged, and the list preview is always a fixed label.
 */
package car.wuba.saas.wechat.imcore.msg;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class IMPostMsg extends IMMessage {
    private static final String KEY_POST_CONTENT = "post_content";
    private static final String KEY_POST_PIC_URL = "post_pic_url";
    private static final String KEY_POST_URL = "post_url";
    private static final String KEY_EXTRA = "extra";
    public String mPostContent;
    public String mPostPicUrl;//帖子封面图
    public String mPostUrl;//帖子地址
    public String extra;//扩展字段

    public IMPostMsg() {
        super("cheshangtong_post");
    }

    @Override
    public void decode(JSONObject msgJsonObj) {

        try {
            // optString does not throw on a missing key, so an absent field becomes an empty
            // string rather than null.
            mPostContent = msgJsonObj.optString(KEY_POST_CONTENT);
            mPostPicUrl = msgJsonObj.optString(KEY_POST_PIC_URL);
            mPostUrl = msgJsonObj.optString(KEY_POST_URL);
            extra = msgJsonObj.optString(KEY_EXTRA);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void encode(JSONObject msgData) {
        try {
            // org.json's put removes the key when the value is null, so unset fields are left out
            // of the payload rather than written as JSON null.
            msgData.put(KEY_POST_CONTENT, mPostContent);
            msgData.put(KEY_POST_PIC_URL, mPostPicUrl);
            msgData.put(KEY_POST_URL, mPostUrl);
            msgData.put(KEY_EXTRA, extra);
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
        //消息列表显示
        return "[车源信息链接]";
    }
}
