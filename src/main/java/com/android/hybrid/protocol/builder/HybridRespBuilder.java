package com.android.hybrid.protocol.builder;

import com.android.hybrid.protocol.HybridRespProtocol;

/**
 * 组装回传给页面的结果协议
 */
public class HybridRespBuilder {
    private final HybridRespProtocol protocol = new HybridRespProtocol();
    private final HybridRespProtocol.HybridResult result = new HybridRespProtocol.HybridResult();

    public static HybridRespBuilder create() {
        return new HybridRespBuilder();
    }

    public HybridRespBuilder setAction(String action) {
        protocol.setClick(action);
        return this;
    }

    public HybridRespBuilder setCallback(String callback) {
        protocol.setCallback(callback);
        return this;
    }

    public HybridRespBuilder setAlertType(String alertType) {
        protocol.setAlertType(alertType);
        return this;
    }

    public HybridRespBuilder setCode(int code) {
        result.setCode(code);
        return this;
    }

    public HybridRespBuilder setData(String data) {
        result.setData(data);
        return this;
    }

    public HybridRespProtocol build() {
        protocol.setResult(result);
        return protocol;
    }
}
