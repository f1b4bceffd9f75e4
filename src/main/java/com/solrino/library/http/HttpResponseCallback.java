package com.solrino.library.http;

/**
 * A request callback under the name some callers use.
 */
public interface HttpResponseCallback<T> extends HttpCallback<T> {
}
