package com.dortefen.xxzl.vcode;

/**
 * The end of a captcha: Captcha.STATE_OK with the response id and success token, or
 * STATE_CANCEL / STATE_FAILED.
 */
public interface CaptchaListener {
    void onFinish(int errcode, String responseId, String successToken);
}
