package com.dortefen.loginsdk.storage;

import android.text.TextUtils;

import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.ticket.TicketManager;

/**
 * Whether a user is signed in, and who: the answer of the last successful login, kept in the
 * SDK's preferences until logout.
 */
public class LocalStore {
    private static final LocalStore INSTANCE = new LocalStore();

    public static LocalStore getInstance() {
        return INSTANCE;
    }

    /** Keeps a successful login's user. */
    public void save(PassportCommonBean bean) {
        if (bean == null) {
            return;
        }
        Prefs.get().edit()
                .putString(AccountStore.KEY_USER_ID, nonNull(bean.getUserId()))
                .putString(AccountStore.KEY_USER_NAME, nonNull(bean.getUserName()))
                .putString(AccountStore.KEY_NICK_NAME, nonNull(bean.getNickName()))
                .putString(AccountStore.KEY_HEAD, nonNull(bean.getFace()))
                .putString(AccountStore.KEY_PHONE, nonNull(bean.getMobile()))
                .putString(AccountStore.KEY_PPU, nonNull(bean.getPpu()))
                .apply();
        TicketManager.getInstance().saveTickets(bean.getTickets());
    }

    public void setUserId(String userId) {
        Prefs.putString(AccountStore.KEY_USER_ID, nonNull(userId));
    }

    public String getUserId() {
        return AccountStore.getUserId();
    }

    /** Signed in: a user id and a PPU are kept. */
    public boolean isLogin() {
        return !TextUtils.isEmpty(AccountStore.getUserId()) && !TextUtils.isEmpty(AccountStore.getPPU());
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /** Forgets the signed-in user (the last login name stays for the login screen). */
    public void clear() {
        Prefs.get().edit()
                .remove(AccountStore.KEY_USER_ID)
                .remove(AccountStore.KEY_USER_NAME)
                .remove(AccountStore.KEY_NICK_NAME)
                .remove(AccountStore.KEY_HEAD)
                .remove(AccountStore.KEY_PHONE)
                .remove(AccountStore.KEY_PPU)
                .apply();
        TicketManager.getInstance().clear();
    }

    /** A value a screen keeps across its restarts (e.g. the last SMS code token), by key. */
    public String getString(String key) {
        return Prefs.getString(key);
    }

    public void putString(String key, String value) {
        Prefs.putString(key, nonNull(value));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
