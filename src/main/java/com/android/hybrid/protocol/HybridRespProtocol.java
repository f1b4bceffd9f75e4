/*
 * Serializable reply model pairing click, callback and alert type strings with a nested
 * HybridResult that carries an integer code and a string payload.
 */
package com.android.hybrid.protocol;

import java.io.Serializable;

public class HybridRespProtocol implements Serializable {

    private String click;
    private String callback;
    private String alertType;
    /**
     * Null until setResult is called; nothing here creates a default result.
     */
    private HybridResult result;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public HybridResult getResult() {
        return result;
    }

    public void setResult(HybridResult result) {
        this.result = result;
    }

    /**
     * The empty constructor leaves code at 0 and data null for setter-based filling; the
     * two-argument one sets both at once.
     */
    public static class HybridResult implements Serializable {
        private int code;
        private String data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public HybridResult(int code, String data) {
            this.code = code;
            this.data = data;
        }

        public HybridResult() {
        }
    }
}
