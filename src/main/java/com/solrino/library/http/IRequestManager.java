/*
 * HTTP abstraction: post, get, download and upload each take RequestOptions and report through
 * IRequestCallback.
 */
package com.solrino.library.http;

public interface IRequestManager {
    void post(RequestOptions options, IRequestCallback callback);

    void get(RequestOptions options, IRequestCallback callback);

    void downloadFile(RequestOptions options, IRequestCallback callback);

    void uploadFile(RequestOptions options, IRequestCallback callback);
}
