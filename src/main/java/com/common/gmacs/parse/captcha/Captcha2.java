package com.common.gmacs.parse.captcha;

import org.json.JSONObject;

/** A slider captcha (v3): the session it runs in and its level. */
public class Captcha2 {
    public String sessionId;
    public int level;

    public static Captcha2 parseFromJson(JSONObject data) {
        if (data == null) {
            return null;
        }
        Captcha2 captcha = new Captcha2();
        captcha.sessionId = data.optString("session_id");
        captcha.level = data.optInt("level");
        return captcha;
    }
}
