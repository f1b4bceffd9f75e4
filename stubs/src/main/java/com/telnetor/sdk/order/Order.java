package com.telnetor.sdk.order;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the payment SDK's order: the named parameters of one payment. */
public class Order {

    private final Map<String, String> parameters = new HashMap<>();

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }
}
