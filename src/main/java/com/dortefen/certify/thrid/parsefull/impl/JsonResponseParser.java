package com.dortefen.certify.thrid.parsefull.impl;

import com.dortefen.certify.core.CertifyResponse;
import com.dortefen.certify.core.TypeToken;
import com.google.gson.Gson;

/**
 * 按 TypeToken 给出的完整类型把返回的 json 解析为 CertifyResponse
 */
public class JsonResponseParser {
    private final TypeToken<? extends CertifyResponse<?>> typeToken;

    public JsonResponseParser(TypeToken<? extends CertifyResponse<?>> typeToken) {
        this.typeToken = typeToken;
    }

    public CertifyResponse<?> parse(String json) {
        return new Gson().fromJson(json, typeToken.getType());
    }
}
