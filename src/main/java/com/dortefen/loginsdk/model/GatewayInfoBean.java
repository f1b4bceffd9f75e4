/*
 * Holds the result of a gateway lookup, filled from a JSON response by decode and through setters.
 * decode keeps the whole object in gatewayJson and copies only the keys present. It sends the
 * response's "code" and "msg" into gatewayCode and gatewayMsg, not into code and msg. code, msg
 * and extBundle are set only through their setters, and hasForbid and needJumpPhoneDynamicLogin
 * both test code. A decoded response alone therefore leaves code at 0 and both checks false.
 */
package com.dortefen.loginsdk.model;

import android.os.Bundle;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public class GatewayInfoBean implements IBaseCommonBeanAction {
    private int code;// 返回值
    private String msg;

    private String phone;
    private String mSessionId;

    private String data;

    private Bundle extBundle;

    private int gatewayCode;//网关返回值
    private String gatewayMsg;

    private int operator;
    private JSONObject gatewayJson;//完整json信息


    @Override
    public void decode(JSONObject json) {
        // A null json is ignored; absent keys leave the matching fields at their previous values,
        // and optInt and optString coerce present values instead of throwing.
        if (json != null) {
            gatewayJson = json;
            if (json.has("code")) {
                setGatewayCode(json.optInt("code"));
            }
            if (json.has("msg")) {
                setGatewayMsg(json.optString("msg"));
            }

            if (json.has("phone")) {
                setPhone(json.optString("phone"));
            }
            if (json.has("operator")) {
                setOperator(json.optInt("operator"));
            }
            if (json.has("data")) {
                setData(json.optString("data"));
            }

            if (json.has("sessionId")) {
                setSessionId(json.optString("sessionId"));
            }
        }
    }

    @Override
    public void encode(JSONObject json) {

    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Bundle getExtBundle() {
        return extBundle;
    }

    public void setExtBundle(Bundle extBundle) {
        this.extBundle = extBundle;
    }

    public int getGatewayCode() {
        return gatewayCode;
    }

    public void setGatewayCode(int gatewayCode) {
        this.gatewayCode = gatewayCode;
    }

    public String getGatewayMsg() {
        return gatewayMsg;
    }

    public void setGatewayMsg(String gatewayMsg) {
        this.gatewayMsg = gatewayMsg;
    }

    public int getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public JSONObject getGatewayJson() {
        return gatewayJson;
    }

    public void setGatewayJson(JSONObject json) {
        this.gatewayJson = json;
    }

    public boolean hasForbid() {
        return this.code == -3;
    }

    /**
     * True only for code -1, 2, 200002 or 51114; every other value, including the default 0, gives
     * false.
     */
    public boolean needJumpPhoneDynamicLogin() {
        boolean isOnePass = this.code == -1 || (this.code == 2) ||
                (this.code == 200002) || (this.code == 51114);
        return isOnePass;
    }

}
