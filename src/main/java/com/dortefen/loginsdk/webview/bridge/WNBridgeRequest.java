package com.dortefen.loginsdk.webview.bridge;

import org.json.JSONObject;

/**
 * One call of a page to the native side: the method's name, its JSON params, and the page function
 * the answer goes back to.
 */
public class WNBridgeRequest {
    public String method;
    public String methodParams;
    public String callbackFunction;
    public String transferParams;

    /** Reads a call from its prompt JSON; null when it is not JSON or names no method. */
    public static WNBridgeRequest json2JsRequest(String json) {
        try {
            JSONObject object = new JSONObject(json);
            WNBridgeRequest request = new WNBridgeRequest();
            request.method = object.optString("method");
            request.methodParams = object.optString("methodParams");
            request.callbackFunction = object.optString("callbackFunction");
            request.transferParams = object.optString("transferParams");
            return request.method.isEmpty() ? null : request;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "WNBridgeRequest{method=" + method + ", methodParams=" + methodParams
                + ", callbackFunction=" + callbackFunction + "}";
    }
}
