/*
 * Receives a verification outcome: its state, the request and untyped extra information.
 */
package com.dortefen.xxzl.vcode.net;

import com.dortefen.xxzl.vcode.model.VerifyRequest;

/**
 * Description 验证结果回调
 */
public interface VerifyCallback {

    void onVerifyResult(VerifyState state, VerifyRequest request, Object extraInfo);
}
