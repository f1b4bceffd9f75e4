package com.dortefen.loginsdk.model;

import java.io.Serializable;

/**
 * A passed slider captcha: its id, the token it returned and the server's captcha param; sent
 * with the retried request.
 */
public class CaptchaResult implements Serializable {
    private final String captchaId;
    private final String successToken;
    private final String captchaParam;

    public CaptchaResult(String captchaId, String successToken, String captchaParam) {
        this.captchaId = captchaId;
        this.successToken = successToken;
        this.captchaParam = captchaParam;
    }

    public String getCaptchaId() {
        return captchaId;
    }

    public String getSuccessToken() {
        return successToken;
    }

    public String getCaptchaParam() {
        return captchaParam;
    }
}
