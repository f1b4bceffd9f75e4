package com.dortefen.loginsdk.auth;

import android.content.pm.PackageManager;

import com.dortefen.loginsdk.auth.bean.RequestAuthBean;
import com.dortefen.loginsdk.auth.bean.ResponseAuthBean;
import com.dortefen.loginsdk.external.LoginCallback;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.AuthSchemeBean;

import java.lang.ref.WeakReference;

/**
 * Sign-in through another of the maker's apps (auth login). Only the apps the host lists
 * (LoginSdk.LoginConfig.setAuthLoginAppIds) are offered; the exchange with the other app is an
 * outside service this build does not have, so no auth data is taken.
 */
public class AuthManager {
    private static final String TAG = "AuthManager";
    private static final AuthManager INSTANCE = new AuthManager();

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public boolean isSupportAuth(String authPkgName) {
        return LoginConfig.authLoginAppIds != null && LoginConfig.authLoginAppIds.contains(authPkgName);
    }

    /** The app of that source (its package name) is on the device. */
    public boolean isAppInstalled(String authPkgName) throws PackageManager.NameNotFoundException {
        return LoginConfig.appContext.getPackageManager().getPackageInfo(authPkgName, 0) != null;
    }

    /**
     * The scheme an auth app takes its answer with. It comes with the apps' auth config
     * (preloadAppConfig), which this build does not get: null.
     */
    public AuthSchemeBean getAuthSchemeBean(String authPkgName) {
        return null;
    }

    /** The auth another app asked for (handleRequestAuthData); none is taken in this build: null. */
    public RequestAuthBean getRequestAuthBean() {
        return null;
    }

    public void handleRequestAuthData(String requestEncryptData) {
        LOGGER.d(TAG, "auth request data not taken");
    }

    public void handleResponseAuthData(String responseEncryptData) {
        LOGGER.d(TAG, "auth response data not taken");
    }

    /** Tells the host of an auth token answer. */
    public void callbackAuthTokenFinished(ResponseAuthBean bean) {
        WeakReference<LoginCallback>[] refs = LoginClient.getRegisteredCallback();
        if (refs == null) {
            return;
        }
        for (WeakReference<LoginCallback> ref : refs) {
            LoginCallback callback = ref != null ? ref.get() : null;
            if (callback != null) {
                callback.onAuthTokenFinished(bean != null && bean.getCode() == 0, bean != null ? bean.getMsg() : "", bean);
            }
        }
    }

    public void preloadAppConfig() {
    }

    public void preloadAuthInfo() {
    }
}
