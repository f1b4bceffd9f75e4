package com.dortefen.certify.core;

import java.util.List;

/**
 * 认证中心的统一返回：code 0 为成功，data 为结果列表
 */
public class CertifyResponse<T> {
    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData(int index) {
        return data == null || index >= data.size() ? null : data.get(index);
    }
}
