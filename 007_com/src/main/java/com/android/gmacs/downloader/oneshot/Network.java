package com.android.gmacs.downloader.oneshot;

/**
 * Turns a request into a raw NetworkResponse; every failure surfaces as a VolleyError.
 */
public interface Network {
    public NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
