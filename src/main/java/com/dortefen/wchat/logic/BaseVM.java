/*
 * Base for view models that follow the login state of one WChatClient and turn its login-status
 * events into onLogin, onLogout and onSwitchAccount calls. Subclasses call init() to catch up with
 * a client that is already logged in and to start listening, and destroy() to stop. The current
 * uid and source are cached so that repeated login events for the same account trigger nothing.
 */
package com.dortefen.wchat.logic;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.CallSuper;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.WChatClient;

public abstract class BaseVM {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private String key;
    protected WChatClient mWChatClient;

    private String selfId;
    /**
     * -1 together with an empty selfId means no account is known, and logout resets both to these
     * values.
     */
    private int selfSource = -1;
    private ClientManager.LoginStatusListener loginStatusListener = new ClientManager.LoginStatusListener() {
        @Override
        public void onLoginStatusChanged(String uid, int source, boolean isLogin) {
            if (isLogin) {
                // No account is cached yet, after startup or after a logout, so this counts as a
                // plain login rather than a switch.
                if (TextUtils.isEmpty(selfId) || selfSource < 0) {
                    selfId = uid;
                    selfSource = source;
                    onLogin();
                } else {
                    // With ("a", 1) cached, an event for ("a", 1) does nothing, while an event for
                    // ("a", 2) counts as a switch.
                    if (!TextUtils.equals(selfId, uid) || selfSource != source) {
                        selfId = uid;
                        selfSource = source;
                        onSwitchAccount();
                    }
                }

            } else {
                selfId = "";
                selfSource = -1;
                onLogout();
            }

        }
    };

    protected BaseVM(WChatClient client, String key) {
        this.mWChatClient = client;
        this.key = key;
    }

    protected BaseVM(String key) {
        this.key = key;
        this.mWChatClient = WChatClient.at(0);
    }

    protected String getKey() {
        return key;
    }

    @CallSuper
    protected void init() {
        if (mWChatClient != null) {
            // This check runs before the listener is registered, so an earlier login still reaches
            // onLogin. A later event for the same account is then ignored.
            if (mWChatClient.isLoggedIn()) {
                selfId = mWChatClient.getUserId();
                selfSource = mWChatClient.getSource();
                onLogin();
            }
            mWChatClient.getClientManager().addLoginStatusListener(loginStatusListener);
        }
    }

    @CallSuper
    protected void destroy() {
        if (mWChatClient == null) {
            return;
        }
        mWChatClient.getClientManager().removeLoginStatusListener(loginStatusListener);
    }

    protected abstract void onLogin();

    protected abstract void onLogout();

    protected abstract void onSwitchAccount();

    public WChatClient getWChatClient() {
        return mWChatClient;
    }

    protected void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // The runnable runs inline on the main thread; from any other thread it is posted and runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
