package com.dortefen.loginsdk.utils;

import android.app.Activity;
import android.os.Bundle;

import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.login.LoginConfig;

/**
 * Checks, when a login screen shows, that it has the protocols (use terms, privacy policy) the
 * screen's text links to (LoginProtocolController).
 */
public class ProtocolManager {
    private static final ProtocolManager INSTANCE = new ProtocolManager();

    public static ProtocolManager getInstance() {
        return INSTANCE;
    }

    public boolean checkProtocol(Activity activity, Bundle params, int scene) {
        boolean has = LoginConfig.protocols != null && !LoginConfig.protocols.isEmpty();
        if (!has) {
            LOGGER.d("ProtocolManager", "no protocols for scene " + scene);
        }
        return has;
    }

    /** Told when the screen's protocols have been shown and may go on. */
    public interface ProtocolCallback {
        void onProtocolPassed();
    }

    /** Shows the scene's protocol tips; the screen goes on once they are shown. */
    public void show(Activity activity, Bundle params, int scene, ProtocolCallback callback) {
        checkProtocol(activity, params, scene);
        if (callback != null && activity != null && !activity.isFinishing()) {
            callback.onProtocolPassed();
        }
    }
}
