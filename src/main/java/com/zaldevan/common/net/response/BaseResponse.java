package com.zaldevan.common.net.response;

/**
 * The servers' reply envelope: a status code, its message and the payload of type T.
 */
public class BaseResponse<T> {

    private int code;

    private String msg;

    private T data;
}
