package com.common.gmacs.parse.clientconfig;

import org.json.JSONException;
import org.json.JSONObject;

/** The settings the IM server hands a client: how long they hold and how long a hunter check may take. */
public class ClientConfig {
    public long configExpireTime;
    public long hunterExpireTime;

    /** Null for text that is not a JSON object. */
    public static ClientConfig parse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            ClientConfig config = new ClientConfig();
            config.configExpireTime = obj.optLong("config_expire_time");
            config.hunterExpireTime = obj.optLong("hunter_expire_time");
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
