package com.dortefen.loginsdk.model;

import com.dortefen.loginsdk.external.Request;

import java.util.ArrayList;

/**
 * Turns a passport answer into the LoginSDKBean the host's LoginCallback receives.
 */
public class LoginDataBuilder {

    public static LoginSDKBean build(PassportCommonBean bean, Request request) {
        LoginSDKBean data = new LoginSDKBean();
        data.mRequest = request;
        data.requestType = request != null ? request.getOperate() : 0;
        if (bean == null) {
            return data;
        }
        data.code = bean.getCode();
        data.msg = bean.getMsg();
        if (!bean.isSucc()) {
            data.errorMsg = bean.getMsg();
        }
        data.userId = bean.getUserId();
        data.name = bean.getUserName();
        data.nickname = bean.getNickName();
        data.face = bean.getFace();
        data.mobile = bean.getMobile();
        data.phone = bean.getMobile();
        data.token = bean.getToken();
        data.ppu = bean.getPpu();
        data.warnkey = bean.getWarnkey();
        data.vcodekey = bean.getVcodekey();
        data.isreg = bean.getIsReg();
        data.verifiedmobile = bean.isBindPhone();
        data.data = bean.getJson();
        data.tickets = new ArrayList<>(bean.getTickets());
        return data;
    }

    /** A result that carries only a message (no passport answer), e.g. a page the user closed. */
    public static LoginSDKBean buildBean(String msg, Request request) {
        LoginSDKBean data = build(null, request);
        data.msg = msg;
        return data;
    }
}
