/*
 * Turns a Volley Request into a NetworkResponse and reports any failure as a VolleyError.
 */
package com.android.gmacs.downloader.oneshot;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public interface Network {
    public NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
