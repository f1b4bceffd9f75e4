/*
 * Serializable base request model holding a hybrid flag, alert type, view type and callback id;
 * ImageVerifyProtocol and PickerProtocol extend it with their own data and elements.
 */
package com.android.hybrid.protocol;

import java.io.Serializable;

public class BaseProtocol implements Serializable {
    /**
     * Starts as true and stays so unless setHybrid(false) is called.
     */
    private boolean isHybrid = true;
    private String alertType;
    private String viewType;
    private String callback;

    public boolean isHybrid() {
        return isHybrid;
    }

    public void setHybrid(boolean hybrid) {
        isHybrid = hybrid;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
