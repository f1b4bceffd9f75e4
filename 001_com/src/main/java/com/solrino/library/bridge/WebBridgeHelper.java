package com.solrino.library.bridge;

/**
 * The web bridge's request sender under the name some callers import.
 */
public class WebBridgeHelper extends com.solrino.library.http.WebBridgeHelper {
    private static final WebBridgeHelper INSTANCE = new WebBridgeHelper();

    public static WebBridgeHelper getInstance() {
        return INSTANCE;
    }
}
