package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONObject;

/**
 * 位置: the message's fields are kept as they came and sent back unchanged.
 */
public class IMLocationMsg extends IMMessage {

    private JSONObject fields = new JSONObject();

    public IMLocationMsg() {
        super("location");
    }

    @Override
    public void decode(JSONObject obj) {
        fields = obj;
    }

    @Override
    public void encode(JSONObject obj) {
        java.util.Iterator<String> keys = fields.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!obj.has(key)) {
                try {
                    obj.put(key, fields.opt(key));
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void encodeForSending(JSONObject obj) {
        encode(obj);
    }

    @Override
    public String getPlainText() {
        return "[位置]";
    }
}
