/*
 * Contract for running a Volley request with a map of additional headers. It returns an Apache
 * HttpResponse, or throws IOException or AuthFailureError.
 */
package com.dortefen.mobile.crm.bussiness.car.corebase.net.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

public interface HttpStack {

    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError;

}
