package com.solrino.library.http.request;

import com.solrino.library.http.HttpRequest;

/**
 * The request builder under the name some callers import.
 */
public class HttpRequestBuilder extends HttpRequest.HttpRequestBuilder {
}
