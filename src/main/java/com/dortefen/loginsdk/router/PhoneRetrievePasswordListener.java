package com.dortefen.loginsdk.router;

import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;

/**
 * The retrieve-password page: hears the code sending, the resend countdown and the reset result.
 */
public interface PhoneRetrievePasswordListener extends IBaseComponmentHandler {
    void onSMSCodeSent(boolean codeSent, VerifyMsgBean verifyMsgBean);

    void onTimerCountDown(Integer seconds);

    void onRequestResult(boolean success, PassportCommonBean passportCommonBean);
}
