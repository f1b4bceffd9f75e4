package com.dortefen.loginsdk.storage;

import android.text.TextUtils;

import com.dortefen.loginsdk.model.PassportCommonBean;

/**
 * The signed-in user's details for this process (from the user info answer), read by
 * LoginClient's getters; cleared on every new login and on logout.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private PassportCommonBean userInfo;
    private String finance;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void save(PassportCommonBean info) {
        userInfo = info;
    }

    public synchronized void clear() {
        userInfo = null;
    }

    public void setFinance(String isFinance) {
        finance = isFinance;
    }

    public synchronized String getUserName() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getUserName()) ? userInfo.getUserName() : AccountStore.getUserName();
    }

    public synchronized String getNickname() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getNickName()) ? userInfo.getNickName() : AccountStore.getNickName();
    }

    public synchronized String getUserPhone() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getMobile()) ? userInfo.getMobile() : AccountStore.getUserPhone();
    }

    public synchronized String getUserHeaderImageUrl() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getFace()) ? userInfo.getFace() : AccountStore.getUserHeaderImageUrl();
    }

    public boolean isPhoneBound() {
        return !TextUtils.isEmpty(getUserPhone());
    }

    /** Third-party bindings are not kept by this SDK's stand-in sign-in. */
    public boolean isQQBound() {
        return false;
    }

    public boolean isSinaBound() {
        return false;
    }

    public boolean isWeChatBound() {
        return false;
    }

    /** The user whose fingerprint may sign in; none unless fingerprint login was enabled. */
    public String getFingerUserName() {
        return isFingerEnabled() ? AccountStore.getUserName() : "";
    }

    public boolean isFingerEnabled() {
        return AccountStore.isUserFingerEnabled();
    }
}
