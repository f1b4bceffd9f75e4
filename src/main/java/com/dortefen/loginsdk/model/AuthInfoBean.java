package com.dortefen.loginsdk.model;

import org.json.JSONObject;

/**
 * The passport's answer to an auth request of another app (AuthInitPresenter, AuthCodePresenter):
 * the signed-in user, the providing and receiving apps, how the user confirms (authType 0: by
 * the auth button, 1: at once) and, once granted, the auth code.
 */
public class AuthInfoBean extends PassportCommonBean {
    private String state;
    private String authCode;
    private int authType = -1;
    private String providerName;
    private String providerIconUrl;
    private String receiverName;
    private String receiverIconUrl;
    private String authDesc;
    private String secretMobile;

    @Override
    public void decode(JSONObject json) {
        super.decode(json);
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (data == null) {
            return;
        }
        state = data.optString("state", state);
        authCode = data.optString("authcode", authCode);
        authType = data.optInt("authtype", authType);
        providerName = data.optString("providername", providerName);
        providerIconUrl = data.optString("providericon", providerIconUrl);
        receiverName = data.optString("receivername", receiverName);
        receiverIconUrl = data.optString("receivericon", receiverIconUrl);
        authDesc = data.optString("authdesc", authDesc);
        secretMobile = data.optString("secretmobile", secretMobile);
    }

    public String getState() {
        return state;
    }

    public String getAuthCode() {
        return authCode;
    }

    public int getAuthType() {
        return authType;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderIconUrl() {
        return providerIconUrl;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverIconUrl() {
        return receiverIconUrl;
    }

    public String getAuthDesc() {
        return authDesc;
    }

    public String getFaceUrl() {
        return getFace();
    }

    public String getSecretMobile() {
        return secretMobile;
    }
}
