/*
 * Holds QQ authorization data; decode fills only openId and access_token from a JSON response,
 * while clientId, nickName and head are set only through their setters.
 */
package com.dortefen.loginsdk.model;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public class QQAuthInfoBean implements BaseType, IBaseCommonBeanAction {

    private String openId;//用户openid
    private String access_token;//访问令牌
    private String clientId;//appid
    private String nickName;//昵称
    private String head;//头像

    public String getAccess_token() {
        return access_token;
    }

    public String getClientId() {
        return clientId;
    }

    public String getHead() {
        return head;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * A null object is ignored; the lowercase "openid" key maps to openId, and a missing key
     * leaves the previous value in place.
     */
    @Override
    public void decode(JSONObject jsonObject) {
        if (null != jsonObject) {
            if (jsonObject.has("openid")) {
                setOpenId(jsonObject.optString("openid"));
            }

            if (jsonObject.has("access_token")) {
                setAccess_token(jsonObject.optString("access_token"));
            }

        }

    }

    @Override
    public void encode(JSONObject jsonObject) { }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
