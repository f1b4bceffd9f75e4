package com.dortefen.loginsdk.model;

import android.content.Context;

import com.dortefen.loginsdk.views.FingerprintDialog;
import com.tencent.soter.core.fingerprint.FingerprintManagerCompat;

/**
 * Runs a fingerprint sign-in. Without an enrolled fingerprint on the device the verify ends with
 * an exception at once.
 */
public class FingerPrintManager {
    private final Context context;
    private VerifyCallback running;

    public FingerPrintManager(Context context) {
        this.context = context;
    }

    public void startVerify(int type, VerifyCallback callback, FingerprintDialog dialog) {
        running = callback;
        if (context == null || !FingerprintManagerCompat.from(context).hasEnrolledFingerprints()) {
            running = null;
            callback.onVerifyException(new IllegalStateException("没有可用的指纹"));
            return;
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    public void cancelVerify(VerifyCallback callback, FingerprintDialog dialog) {
        if (running == callback) {
            running = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void cancel() {
        running = null;
    }

    public interface VerifyCallback {
        void onVerifySuccess(PassportCommonBean bean);

        void onVerifyError(PassportCommonBean bean);

        void onVerifyException(Exception e);
    }
}
