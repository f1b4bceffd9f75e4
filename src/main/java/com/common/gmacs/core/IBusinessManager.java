/*
 * Business-side requests, each of which answers through a callback. They cover file checksum
 * checks, two generations of captcha fetch, refresh and validation, notifying the other party
 * about a message, and submitting two kinds of evaluation card results. Both evaluation card
 * methods share one shape: session id, sender and receiver info, group id and token. They differ
 * only in the result type. The first captcha validation takes a timestamp string alongside the
 * user's code. validateCaptcha2 takes an int token and a request session id instead.
 */
package com.common.gmacs.core;

import com.common.gmacs.parse.evaluation.EvaluationCard1Result;
import com.common.gmacs.parse.evaluation.EvaluationCard2Result;
import com.common.gmacs.parse.message.Message;

public interface IBusinessManager {
    /**
     * 校验文件是否合法
     * @param fileName 文件名
     * @param checkSumStr 文件校验值
     * @param callBack checkFile调用完成后的回调
     */
    void checkFile(String fileName, String checkSumStr, String msgTag, ClientManager.CallBack callBack);

    /**
     * 获得验证码
     */
    void getCaptcha(BusinessManager.GetCaptchaCb geCaptchaCb);

    /**
     * 更新验证码
     */
    void updateCaptcha(BusinessManager.UpdateCaptchaCb updateCaptchaCb);

    /**
     * 校验验证码
     * @param code 用户输入的验证码
     */
    void validateCaptcha(String ts, String code, ClientManager.CallBack validateCaptchaCb);

    void notifyHunter(String fromUid, String fromAid, String toUid, String toAid, long msgId, Message message, ClientManager.CallBack callBack);

    void validateCaptcha2(int iToken, String c, String reqSessionId, ClientManager.CallBack cb);

    void getCaptcha2(BusinessManager.GetCaptcha2Cb cb);

    void commitEvaluationCard1Result(long sessionId, Message.MessageUserInfo from, Message.MessageUserInfo to, String groupId, String token, EvaluationCard1Result result, ClientManager.CallBack callBack);

    void commitEvaluationCard2Result(long sessionId, Message.MessageUserInfo from, Message.MessageUserInfo to, String groupId, String token, EvaluationCard2Result result, ClientManager.CallBack callBack);
}
