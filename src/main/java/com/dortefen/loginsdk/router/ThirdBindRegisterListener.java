package com.dortefen.loginsdk.router;

import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;

/**
 * The third-party bind/register page: hears the code sending, the countdowns and the bind result.
 */
public interface ThirdBindRegisterListener extends IBaseComponmentHandler {
    void onSMSCodeSent(boolean codeSent, VerifyMsgBean verifyMsgBean);

    void onShowPasswordLayout(boolean display);

    void startVoiceCodeCounting();

    void onTimerCountDown(Integer integer);

    void onBindRegister(boolean isSuccess, PassportCommonBean passportCommonBean);
}
