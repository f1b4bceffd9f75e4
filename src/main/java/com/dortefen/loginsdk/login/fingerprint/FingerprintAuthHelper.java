package com.dortefen.loginsdk.login.fingerprint;

import com.dortefen.loginsdk.login.LoginConfig;
import com.tencent.soter.core.fingerprint.FingerprintManagerCompat;

/**
 * Prepares fingerprint sign-in: ready only when the device has an enrolled fingerprint and
 * fingerprint login was not closed (LoginSdk.LoginConfig.setFingerVerifyEnable).
 */
public class FingerprintAuthHelper {
    private static final FingerprintAuthHelper INSTANCE = new FingerprintAuthHelper();
    private SoterInitListener listener;
    private boolean closed;

    public static FingerprintAuthHelper getInstance() {
        return INSTANCE;
    }

    public void setInitListener(SoterInitListener listener) {
        this.listener = listener;
    }

    public void prepare() {
        boolean ready = !closed && LoginConfig.appContext != null
                && FingerprintManagerCompat.from(LoginConfig.appContext).hasEnrolledFingerprints();
        if (listener != null) {
            listener.onInitResult(ready);
        }
    }

    public void close() {
        closed = true;
    }

    public interface SoterInitListener {
        void onInitResult(boolean isSuccess);

        void onSettingRequired();
    }
}
