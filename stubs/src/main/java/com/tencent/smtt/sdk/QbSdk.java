package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for the X5 (tbssdk) start-up, which no registry serves: there is no X5 core, so the
 * callback hears at once that the core is done and the X5 view is not in use.
 */
public class QbSdk {

    public interface PreInitCallback {
        void onViewInitFinished(boolean success);

        void onCoreInitFinished();
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
