/*
 * Holds either a parsed result or the exception that prevented it, built only through the two
 * static factories. isSuccess checks only that error is null, so a success can still carry a null
 * result.
 */
package com.dortefen.lego.network;

/**
 *  response 封装
 */
public class Response<T> {

    public T result;

    public Exception error;

    private Response(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public static Response doOnError(Exception error) {
        return new Response(null, error);
    }

    public static <T> Response doOnResult(T result) {
        return new Response<T>(result, null);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
