package com.common.gmacs.parse.captcha;

import org.json.JSONObject;

/** An image captcha the server asks for before a send: its response id and the picture. */
public class Captcha {
    public String responseId;
    public String imageUrl;

    public static Captcha parseFromJson(JSONObject data) {
        if (data == null) {
            return null;
        }
        Captcha captcha = new Captcha();
        captcha.responseId = data.optString("response_id");
        captcha.imageUrl = data.optString("image_url");
        return captcha;
    }
}
