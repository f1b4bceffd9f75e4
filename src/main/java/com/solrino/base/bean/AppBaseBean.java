package com.solrino.base.bean;

/**
 * The answer of the auction servers' coroutine calls: a code (0 success) and the data it carries.
 */
public class AppBaseBean<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
