/*
 * Keeps one process-wide set of payment-result listeners and forwards each PayResult to them.
 * There are two channels, wx and general, and each has one current-API and one deprecated-API
 * listener. A result goes to the current listener first, then to the deprecated one. Only the
 * general channel then releases Pay58 state.
 */
package com.telnetor.sdk.api;

import com.telnetor.sdk.base.common.PayResult;

public final class ResultManager {
    /**
     * Volatile, so the double-checked lazy creation in getIstance gives other threads a fully
     * built instance.
     */
    private static volatile ResultManager instance;

    /**
     * Each setter overwrites its slot, so only the latest listener is kept, and passing null stops
     * delivery to that slot.
     */
    private Pay58ResultCallback deprecatedwxCallback;
    private Pay58ResultCallback deprecatedCallback;

    private com.telnetor.sdk.base.api.Pay58ResultCallback callback;
    private com.telnetor.sdk.base.api.Pay58ResultCallback wxCallback;

    private ResultManager() {
    }

    public static ResultManager getIstance() {
        if (instance == null) {
            synchronized (ResultManager.class) {
                if (instance == null) {
                    instance = new ResultManager();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public void setDeprecatedWXResultListener(Pay58ResultCallback callback) {
        this.deprecatedwxCallback = callback;
    }

    public void setWXResultListener(com.telnetor.sdk.base.api.Pay58ResultCallback callback) {
        this.wxCallback = callback;
    }

    @Deprecated
    public void setResultListener(Pay58ResultCallback callback) {
        this.deprecatedCallback = callback;
    }

    public void setResultListener(com.telnetor.sdk.base.api.Pay58ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Unlike resultCallback, this does not call Pay58 release, so state is kept after a wx result.
     */
    public void wxResultCallback(PayResult result) {
        if (wxCallback != null) {
            wxCallback.pay58ResultCallback(result);
        }
        if (deprecatedwxCallback != null) {
            deprecatedwxCallback.pay58ResultCallback(result);
        }

    }

    public void resultCallback(PayResult result) {
        if (callback != null) {
            callback.pay58ResultCallback(result);
        }
        if (deprecatedCallback != null) {
            deprecatedCallback.pay58ResultCallback(result);
        }
        //支付结束后，信息在下次进入SDK前，不能保留
        Pay58.getInstance().release();
    }
}
