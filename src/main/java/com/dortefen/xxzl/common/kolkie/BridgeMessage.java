package com.dortefen.xxzl.common.kolkie;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message to a Kolkie page: its name (an event such as "onBack", or the id of the command it
 * answers) and its data.
 */
public class BridgeMessage {
    private String name;
    private String data;

    public void setName(String name) {
        this.name = name;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String toJson() {
        JSONObject message = new JSONObject();
        try {
            message.put("name", name == null ? "" : name);
            message.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message.toString();
    }
}
