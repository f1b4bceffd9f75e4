package com.dortefen.loginsdk.utils;

import android.content.Context;

import com.dortefen.loginsdk.storage.LocalStore;
import com.dortefen.loginsdk.storage.SessionManager;

/**
 * The signed-in state the SDK keeps on the device: the stored account with its tickets and the
 * session.
 */
public class LoginCacheUtils {
    /** Forgets the signed-in account and its session (the last login name stays). */
    public static void clearLoginCache(Context context) {
        LocalStore.getInstance().clear();
        SessionManager.getInstance().clear();
    }
}
