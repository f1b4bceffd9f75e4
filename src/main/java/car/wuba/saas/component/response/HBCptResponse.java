/*
 * Extends ResponseData with an alertType, a callback name, a click value and a nested
 * HybridResult, all plain fields behind getters and setters. HybridResult pairs an int code with
 * string data and implements Serializable.
 */
package car.wuba.saas.component.response;

import car.wuba.saas.middleware.response.ResponseData;

import java.io.Serializable;

public class HBCptResponse extends ResponseData {
    /**
     * All four fields are null until a setter is called.
     */
    private String alertType;
    private String callback;
    private String click;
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

        /**
         * Sets both values at once. The no-argument constructor below leaves code at 0 and data
         * null.
         */
        public HybridResult(int code, String data) {
            this.code = code;
            this.data = data;
        }

        public HybridResult() {
        }
    }
}
