/*
 * Defines the base of every typed message body: a show type fixed at construction, the extra and
 * imExtra strings with their parsed objects, refer data, a notice flag and an AI flag. Subclasses
 * supply decode, encode, encodeForSending and getPlainText. By default, any data counts as valid
 * and upload preparation reports done at once.
 */
package com.common.gmacs.msg;

import android.text.TextUtils;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.message.Message;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IMMessage implements Cloneable {
    private String showType;

    /**
     * 消息额外信息
     */
    public String extra;

    public String imExtra;

    /**
     * 消息引用
     */
    public String refer;

    /**
     * 消息引用对象
     */
    public Object referObject;

    /**
     * 消息额外信息
     */
    public Object extraObject;

    /**
     * 是否提醒
     */
    private boolean notice = true;

    /**
     * 是否为AI消息
     */
    public boolean isAIMsg;

    public IMMessage(String showType) {
        this.showType = showType;
    }

    public abstract void decode(JSONObject obj);

    public abstract void encode(JSONObject obj);

    public abstract void encodeForSending(JSONObject obj);

    public abstract String getPlainText();

    public boolean checkDataValidity() {
        return true;
    }

    /**
     * Calls back synchronously with code 0 and no message, so message kinds without an attachment
     * go straight on to sending.
     */
    public void prepareSendMessage(final WChatClient client, final ClientManager.CallBack callback) {
        callback.done(0, null);
    }

    public boolean isNotice() {
        return notice;
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
    }

    /**
     * Makes a shallow copy through Object.clone; on CloneNotSupportedException it logs the
     * exception and returns null.
     */
    public IMMessage copy() {
        try {
            return (IMMessage) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getShowType() {
        return showType;
    }

    public Message message;

    /**
     * 解析出消息的extra，已经Message的data数据获取到的，不可以认为消息的extra就是这一个字段的值
     */
    public void decodeExtra(JSONObject obj) {
        // optString yields an empty string when a key is absent, so extra and imExtra are never
        // null after this runs.
        extra = obj.optString("extra");
        imExtra = obj.optString("imExtra");
        if (!TextUtils.isEmpty(imExtra)) {
            try {
                // A malformed imExtra string only logs the JSONException, and isAIMsg then keeps
                // whatever value it had before.
                JSONObject imExtraObj = new JSONObject(imExtra);//IM层消息额外信息
                isAIMsg = imExtraObj.optBoolean("isAIMsg");//是否为AI消息
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
