package com.dortefen.wbpush.parameter.bean;

import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.f.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message as the push core hands it on: the channel it came by ("mi", "gt"), how it came, its
 * title and text, and its own part. It travels in broadcasts as JSON (encode/decode).
 */
public class PushMessageModel {
    public String pushType;
    public boolean isReceiver;
    public Push.MessageType messageType;
    public String title;
    public String description;
    public MessageInfo serveMessage;

    public JSONObject encode() throws JSONException {
        return new JSONObject(JsonParser.toJson(this));
    }

    public void decode(JSONObject json) {
        PushMessageModel model = JsonParser.parse(json.toString(), PushMessageModel.class);
        pushType = model.pushType;
        isReceiver = model.isReceiver;
        messageType = model.messageType;
        title = model.title;
        description = model.description;
        serveMessage = model.serveMessage;
    }
}
