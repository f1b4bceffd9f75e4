package com.tencent.soter.core.fingerprint;

import android.content.Context;

/**
 * Stand-in for Tencent Soter's FingerprintManagerCompat (an outside SDK no registry serves):
 * this build has no fingerprint device, so none is enrolled.
 */
public class FingerprintManagerCompat {
    private FingerprintManagerCompat() {
    }

    public static FingerprintManagerCompat from(Context context) {
        return new FingerprintManagerCompat();
    }

    public boolean hasEnrolledFingerprints() {
        return false;
    }
}
