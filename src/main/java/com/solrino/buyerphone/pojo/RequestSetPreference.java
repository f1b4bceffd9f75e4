/*
 * Bundles a preference request, registration data and a session id into one request body, all
 * fixed at construction and readable through getters.
 */
package com.solrino.buyerphone.pojo;

import com.solrino.base.bean.resp.BaseBean;

public class RequestSetPreference extends BaseBean {
    private IndividualPreference userPref;
    private RegisterInfo registerInfo;
    private String sessionId;

    /**
     * IndividualPreference carries its own sessionId set separately, so the two ids are filled
     * independently.
     */
    public RequestSetPreference(IndividualPreference userPref,RegisterInfo registerInfo,String sessionId){
        this.userPref = userPref;
        this.registerInfo = registerInfo;
        this.sessionId = sessionId;
    }

    public IndividualPreference getUserPref() {
        return userPref;
    }

    public RegisterInfo getRegisterInfo() {
        return registerInfo;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
